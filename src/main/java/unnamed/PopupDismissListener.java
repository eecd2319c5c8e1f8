/*
 * Puts the text selection menu back to its starting state when the window closes: the second panel
 * is hidden and the first shown. The viewer's popup field is then cleared.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/** When the text selection menu closes, its first panel is the one shown next time. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final DjvuViewer viewer;
    public final View secondPanel;
    public final View firstPanel;
    public final int kind;

    public PopupDismissListener(DjvuViewer viewer, View secondPanel, View firstPanel, int kind) {
        this.viewer = viewer;
        this.secondPanel = secondPanel;
        this.firstPanel = firstPanel;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        // Both visibilities are set on every dismiss, whichever panel was open, so the next
        // showing always starts on the first panel.
        secondPanel.setVisibility(View.GONE);
        firstPanel.setVisibility(View.VISIBLE);
        // The viewer then holds no closed window, and viewer.popup stays null until another menu
        // is stored there.
        viewer.popup = null;
    }
}
