/*
 * Looks up the thumbnail rows for one image in the external media thumbnails table and returns a
 * cursor over their data column.
 */
package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailCursorProvider implements ThumbnailSource {
    public static final String[] projection = {MediaStore.Images.ImageColumns.DATA};

    public final ContentResolver resolver;

    public ThumbnailCursorProvider(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        final String[] selectionArgs = new String[]{uri.getLastPathSegment()};
        // The image id is the last segment of the given URI, passed as a bound argument; the
        // selection also requires the kind column to equal 1.
        return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                "kind = 1 AND image_id = ?", selectionArgs, null);
    }
}
