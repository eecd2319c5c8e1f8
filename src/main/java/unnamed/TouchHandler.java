/*
 * Touch listener that dispatches on type, and only type 0 is handled. For type 0 it feeds a
 * DjvuViewer's gesture detector, shows the brightness overlay on press and hides the controls one
 * second after release. Other types return false, so the event is not consumed.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (type) {
            case 0: {
                DjvuViewer djvuViewer = (DjvuViewer) target;
                djvuViewer.gestureDetector.onTouchEvent(motionEvent);
                Handler handler = djvuViewer.handler;
                // Any pending hide is cancelled on every event, so the controls stay up while the
                // finger is down.
                handler.removeCallbacks(djvuViewer.hideControls);
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        handler.postDelayed(djvuViewer.hideControls, 1000L);
                        // Calling performClick on release keeps the view's click and accessibility
                        // handling working, since this listener consumes the touch.
                        view.performClick();
                    }
                } else {
                    djvuViewer.views.readerBinding.brightnessLayout.setVisibility(View.VISIBLE);
                    // Brightness is a fraction shown as a truncated percent, so 0.756 displays as
                    // 75.
                    djvuViewer.views.readerBinding.brightnessText.setText(String.valueOf((int) (djvuViewer.brightness * 100.0f)));
                }
                return true;
            }
        }
        return false;
    }
}
