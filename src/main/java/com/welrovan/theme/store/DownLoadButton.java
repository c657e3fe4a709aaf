/*
 * A button that passes its clicks to its ThemeClickListener's downloadAndApplyTheme and labels
 * itself with the download size.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import themelist.ThemeClickListener;

/** Shows the theme's download size and asks its screen to download and apply the theme. */
public class DownLoadButton extends Button {
    /** In MB. */
    public double zipSize;
    public ThemeClickListener clickListener;

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lambda reads clickListener at click time, so the field must be set before the first
        // click.
        setOnClickListener(v -> clickListener.downloadAndApplyTheme());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The label is built on attach, so zipSize must be set before the button joins a window; a
        // later change does not update the text.
        setText(getContext().getString(com.welrovan.oreo.R.string.download_size, zipSize));
    }
}
