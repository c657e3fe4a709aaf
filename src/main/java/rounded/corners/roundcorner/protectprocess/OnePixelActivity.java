package rounded.corners.roundcorner.protectprocess;

import android.app.Activity;

/** A one-pixel screen that keeps the process in the foreground; ActionTask kind 8 sends it back. */
public class OnePixelActivity extends Activity {
}
