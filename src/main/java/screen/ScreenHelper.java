/*
 * Keeps the display awake for an activity.
 */
package screen;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    /** Keeps the screen on while the activity's window is visible. */
    public static void setupScreen(Activity activity) {
        // The flag is added here and never cleared, so it stays on the window for as long as the
        // window exists.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
