/*
 * Takes an image Uri and returns a cursor over its thumbnail.
 */
package media.thumbnail;

import android.database.Cursor;
import android.net.Uri;

/** Gives the thumbnail cursor of an image. */
public interface ThumbnailSource {
    Cursor queryThumbnail(Uri uri);
}
