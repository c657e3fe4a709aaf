/*
 * A serializable record of one theme: identity, categories, preview and download locations, like
 * state and display flags. Because it is Serializable, it can travel as an Intent extra, as
 * LatestThemeAdapter does under "theme_data".
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/** A theme: an online one of the theme config or an installed launcher theme. */
public class ThemeData implements Serializable {
    public String packageName;
    public String name;
    public String themeName;
    public int themeId;
    public String category;
    public ArrayList<String> categoryNames = new ArrayList<>();
    public String previewPath;
    public String previewUrl;
    public ArrayList<String> previewUrls = new ArrayList<>();
    public String wallpaperPath;
    public String zipUrl;
    public double zipSize;
    public String savePath;
    public int likeNum;
    /**
     * LikeClickListener flips this field and stores it through ThemeLikeStore.
     */
    public boolean liked;
    public boolean isPrime;
    public boolean isOnline;
    public int newHotTag;
    public int position;
    public boolean downloadStarted;
}
