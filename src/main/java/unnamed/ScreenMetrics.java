/*
 * Reads the display width and height in pixels from the system resources, so callers need no
 * Context.
 */
package unnamed;

import android.content.res.Resources;

/** The size of the screen in pixels. */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
