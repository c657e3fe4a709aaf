/*
 * A serializable record of one wallpaper's id, URL, categories and latest flag.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An online wallpaper of the cached wallpaper list. */
public class WallpaperInfo implements Serializable {
    public String id;
    public String url;
    public String category;
    public List<String> categories = new ArrayList<>();
    public boolean isLatest;
}
