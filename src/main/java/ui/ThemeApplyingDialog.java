/*
 * Progress dialog, styled by the given theme, whose content becomes the given layout once it is
 * created.
 */
package ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/** The progress dialog shown while a theme is applied, with the given layout. */
public class ThemeApplyingDialog extends ProgressDialog {
    public final int layoutResId;

    public ThemeApplyingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which builds the standard progress content; setting the
        // view afterwards replaces it.
        setContentView(layoutResId);
    }
}
