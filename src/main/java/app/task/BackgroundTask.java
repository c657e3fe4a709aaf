/*
 * Runs one job off the UI thread, chosen by the kind given at construction; only kind 5 does
 * anything here, and other kinds return at once. That job reads the cached theme config through
 * ThemeConfigService. It turns each entry of its themes array into a ThemeData marked online and
 * appends it to the list passed as arg. The list is filled on the thread that runs this task.
 */
package app.task;

import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.ThemeData;

/** Background jobs, picked by kind; same shape as MultiTask. */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public BackgroundTask(Object target, Object arg, int kind, boolean x) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // The "themes" of the theme config go into the list; a missing or broken config
                // leaves it empty.
                ArrayList<ThemeData> themes = (ArrayList<ThemeData>) arg;
                try {
                    // getConfigJson throws when there is no cached file, and getJSONArray throws
                    // when the key is missing. Both land in the catch below, and so does a
                    // non-object entry. Themes appended before a bad entry stay in the list.
                    JSONArray array = new JSONObject(ThemeConfigService.getConfigJson()).getJSONArray("themes");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ThemeData theme = new ThemeData();
                        // The opt getters fall back to defaults instead of throwing, so a missing
                        // field never drops an entry. The package name is always the fixed prefix
                        // plus the theme name.
                        theme.themeName = object.optString("theme_name");
                        theme.packageName = "com.welrovan.theme." + theme.themeName;
                        theme.zipSize = object.optDouble("zip_size");
                        theme.zipUrl = object.optString("zip_url");
                        theme.likeNum = object.optInt("theme_like");
                        theme.isOnline = true;
                        JSONArray previews = object.optJSONArray("theme_preview");
                        // A missing preview array comes back as null, so the loop is skipped and
                        // previewUrl ends as null.
                        for (int j = 0; previews != null && j < previews.length(); j++) {
                            theme.previewUrls.add(previews.getString(j));
                        }
                        theme.previewUrl = theme.previewUrls.isEmpty() ? null : theme.previewUrls.get(0);
                        themes.add(theme);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
