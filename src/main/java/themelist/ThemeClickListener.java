/*
 * One callback the download button uses to have its screen fetch and apply a theme.
 */
package themelist;

/** What the download button asks of its screen. */
public interface ThemeClickListener {
    void downloadAndApplyTheme();
}
