/*
 * Builds and shows the menu of a tapped quote when run with kind 1 and a locator whose quote is
 * still selected. It inflates the popup layout, measures it, wraps it in a focusable PopupWindow
 * kept in viewer.popup, gives each button a QuoteMenuListener whose action is that button's index,
 * and leaves the placement to viewer.showPopupAt.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import unnamed.SelectionView;
import unnamed.QuoteMenuListener;

/**
 * Kind 1 shows the menu of the quote that was tapped on the page (the quote popup layout, the
 * options of QuoteMenuListener) next to the quote.
 */
public final class ViewerRunnable implements Runnable {
    public final DjvuViewer viewer;
    public final int kind;
    public final SelectionView locator;

    public ViewerRunnable(DjvuViewer viewer, int kind, SelectionView locator) {
        this.viewer = viewer;
        this.kind = kind;
        this.locator = locator;
    }

    @Override
    public void run() {
        // Any other kind, a viewer with no views, or a locator whose quote is gone or no longer
        // selected by the time this runs shows nothing.
        if (kind != 1 || viewer.views == null || locator.quote == null || !locator.selected) {
            return;
        }
        View view = LayoutInflater.from(viewer.getContext()).inflate(R.layout.popup_quote_menu, null);
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring unbounded in both directions gives the view its natural size before it is
        // placed.
        view.measure(measureSpec, measureSpec);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        viewer.popup = popup;
        // The options in the order of DialogClickListener's quote menu.
        int[] ids = {R.id.btn_quote_copy, R.id.btn_quote_go_to_page, R.id.btn_quote_edit_note, R.id.btn_quote_delete, R.id.btn_quote_share};
        for (int action = 0; action < ids.length; action++) {
            // The index in ids is the action: btn_quote_edit_note, third in the array, gets action
            // 2.
            view.findViewById(ids[action]).setOnClickListener(new QuoteMenuListener(viewer, popup, locator.quote, action));
        }
        popup.setOnDismissListener(() -> {
            // A newer popup may already sit in viewer.popup; only a reference to this popup is
            // cleared, so the newer one stays reachable.
            if (viewer.popup == popup) {
                viewer.popup = null;
            }
        });
        // A locator without bounds is placed with both offsets at 0.
        viewer.showPopupAt(view, locator.getStartPoint(), locator.getEndPoint(),
                locator.bounds == null ? 0f : locator.bounds.offsetX, locator.bounds == null ? 0f : locator.bounds.offsetY);
    }
}
