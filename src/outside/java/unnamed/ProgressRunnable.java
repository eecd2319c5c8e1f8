/*
 * Shows or hides the indicator depending on the action code. Code 0 records the uptime in l when k
 * is positive, then makes the indicator visible. Any other code calls d on the current drawable,
 * hides the view, and resets l to -1.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public final class ProgressRunnable implements Runnable {
    public final int action;
    public final x9 indicator;

    public ProgressRunnable(x9 indicator, int action) {
        this.action = action;
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        if (action != 0) {
            ((lq) indicator.getCurrentDrawable()).d(false, false, true);
            // The view is made invisible only when neither the progress drawable nor the
            // indeterminate drawable exists and is still visible.
            if ((indicator.getProgressDrawable() == null || !indicator.getProgressDrawable().isVisible()) && (indicator.getIndeterminateDrawable() == null || !indicator.getIndeterminateDrawable().isVisible())) {
                indicator.setVisibility(View.INVISIBLE);
            }
            indicator.l = -1;
            return;
        }
        if (indicator.k > 0) {
            indicator.l = SystemClock.uptimeMillis();
        }
        indicator.setVisibility(View.VISIBLE);
    }
}
