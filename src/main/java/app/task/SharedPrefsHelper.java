/*
 * Hands out SharedPreferences by file name and wraps single typed reads and writes on them. The
 * first getInstance call fixes the context for the whole process. Each file is opened through that
 * context once and then served from the map. Writes use apply, so they show in memory at once and
 * reach disk later.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/** One per process: reads and writes values of the named preference files, kept open by name. */
public final class SharedPrefsHelper {
    public static SharedPrefsHelper instance;
    public final Context context;
    public final HashMap<String, SharedPreferences> preferencesMap = new HashMap<>();

    public SharedPrefsHelper(Context context) {
        this.context = context;
    }

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new SharedPrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences preferences(String file) {
        SharedPreferences preferences = preferencesMap.get(file);
        if (preferences == null) {
            // Mode 0 is MODE_PRIVATE.
            preferences = context.getSharedPreferences(file, 0);
            preferencesMap.put(file, preferences);
        }
        return preferences;
    }

    public boolean getBoolean(String file, String key, boolean def) {
        return preferences(file).getBoolean(key, def);
    }

    /**
     * Unlike getBoolean, this method and putInt and putLong take the value or default first, then
     * the file and the key.
     */
    public int getInt(int def, String file, String key) {
        return preferences(file).getInt(key, def);
    }

    public void putBoolean(String file, String key, boolean value) {
        preferences(file).edit().putBoolean(key, value).apply();
    }

    public void putInt(int value, String file, String key) {
        preferences(file).edit().putInt(key, value).apply();
    }

    public void putLong(long value, String file, String key) {
        preferences(file).edit().putLong(key, value).apply();
    }
}
