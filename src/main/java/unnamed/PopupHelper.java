package unnamed;

import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

public final class PopupHelper {
    private PopupHelper() {
    }

    /** The menu takes no focus and lets touches outside it reach the page (API 29). */
    @RequiresApi(29)
    public static void configure(PopupWindow window) {
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        window.setTouchModal(false);
    }
}
