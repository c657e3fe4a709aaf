/*
 * Stacks an ImageView and a VideoView in one frame, with the video hidden from the start. Images
 * and gifs are loaded from files into the image view by Glide.
 */
package com.da.config.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows an image, a gif or a video. */
public class MediaView extends FrameLayout {
    public final ImageView imageView;
    public final VideoView videoView;

    public MediaView(Context context) {
        super(context);
        addView(imageView = new ImageView(context));
        addView(videoView = new VideoView(context));
        videoView.setVisibility(GONE);
    }

    public void showImage(File file) {
        Glide.with(this).load(file).into(imageView);
    }

    public void showGif(File file) {
        // asGif makes Glide decode the file as an animated gif, so it plays in the image view.
        Glide.with(this).asGif().load(file).into(imageView);
    }
}
