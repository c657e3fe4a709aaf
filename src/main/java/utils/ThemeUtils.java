/*
 * Helpers for the hidden app folder on external storage. init fills a static application context
 * through reflection and creates the folder. The cached wallpaper list is read as text and parsed
 * into WallpaperInfo objects, and image Uris are turned into file paths. getInstalledPackages
 * needs the context that init sets, so it calls init itself first.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.WallpaperInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app folder, the cached wallpaper list and the paths of picked images. */
public final class ThemeUtils {
    /**
     * Computed once, at class load. It ends with a slash, so file names are appended directly.
     */
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/";
    /** The cached wallpaper list, a JSON array as the README shows. */
    public static final String WALLPAPER_CACHE = "wallpaper_list.json";
    /**
     * Set by init while it is still null; stays null if the reflective lookup fails.
     */
    public static Context context;

    /** Takes the application context and makes the app folder. */
    public static void init() {
        // Skipped once a context is set, so repeated calls only repeat the folder creation.
        if (context == null) {
            try {
                // Reaches the current Application through the platform's ActivityThread by
                // reflection, so callers need not pass a context.
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mkdirs also creates missing parents. It returns false when the folder already exists,
        // and that result is ignored.
        new File(rootPath).mkdirs();
    }

    public static String getCachedWallpaperData() {
        File file = new File(rootPath, WALLPAPER_CACHE);
        try {
            // A missing file and a failed read both return null.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The wallpapers of the list; parsing stops at the first broken entry. */
    public static ArrayList parseWallpapers(String json) {
        ArrayList<WallpaperInfo> wallpapers = new ArrayList<>();
        try {
            // Entries parsed before a JSONException stay in the result; a string that is not an
            // array gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperInfo info = new WallpaperInfo();
                // id, url and category are required: a missing one throws and ends the loop at
                // this entry.
                info.id = object.getString("id");
                info.url = object.getString("url");
                info.category = object.getString("category");
                // A missing latest flag counts as false.
                info.isLatest = object.optBoolean("latest");
                JSONArray categories = object.optJSONArray("categories");
                // categories is optional; when it is absent the null check skips the loop.
                for (int j = 0; categories != null && j < categories.length(); j++) {
                    info.categories.add(categories.getString(j));
                }
                wallpapers.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    public static List getInstalledPackages() {
        init();
        // Flags 0 asks for basic package info only.
        return context.getPackageManager().getInstalledPackages(0);
    }

    /** The file path of a file Uri, or of a content Uri through its data column. */
    public static String getPathFromUri(Context ctx, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        // try-with-resources closes the cursor, and a null cursor is allowed there.
        try (Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null)) {
            // Returns the first row's data column, or null when the query finds no row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Xiaomi's gallery hands out content://…/raw/<path>; other Uris resolve as usual. */
    public static String getPathFromUriXiaomi(Context ctx, Uri uri) {
        String path = uri.getPath();
        if ("content".equals(uri.getScheme()) && path != null && path.startsWith("/raw/")) {
            // substring(4) drops "/raw" but keeps the slash after it, so "/raw/sdcard/a.jpg"
            // becomes "/sdcard/a.jpg".
            return path.substring(4);
        }
        return getPathFromUri(ctx, uri);
    }
}
