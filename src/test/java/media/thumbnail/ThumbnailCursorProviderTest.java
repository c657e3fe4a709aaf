/*
 * Checks that ThumbnailCursorProvider turns an image URI into a MediaStore thumbnail query for
 * that image's id. A stub provider registered under MediaStore.AUTHORITY asserts the shape of the
 * query and echoes the id into a path, so the returned row shows which id was asked for.
 */
package media.thumbnail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailCursorProviderTest {

    /** Answers the thumbnail query with one row, only for kind 1 of the image id asked for. */
    public static class ThumbnailsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The asserts run inside query, so any other URI, projection or selection fails the
            // test at this point.
            assertEquals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, uri);
            assertArrayEquals(new String[]{MediaStore.Images.ImageColumns.DATA}, projection);
            assertEquals("kind = 1 AND image_id = ?", selection);
            MatrixCursor cursor = new MatrixCursor(projection);
            // The single row's path embeds args[0]; for example, id "42" gives "/thumbs/42.jpg".
            cursor.addRow(new Object[]{"/thumbs/" + args[0] + ".jpg"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void queriesTheThumbnailOfTheImageId() {
        Robolectric.setupContentProvider(ThumbnailsProvider.class, MediaStore.AUTHORITY);
        ThumbnailSource source = new ThumbnailCursorProvider(
                RuntimeEnvironment.getApplication().getContentResolver());

        Cursor cursor = source.queryThumbnail(Uri.parse("content://media/external/images/media/42"));

        cursor.moveToFirst();
        // The expected path shows that 42, the last segment of the image URI, was passed as the
        // selection argument.
        assertEquals("/thumbs/42.jpg", cursor.getString(0));
    }
}
