// Library-serving parts split off unnamed.TouchHandler (TouchHandler.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the default branch of onTouch, Material DropdownMenuEndIconDelegate touch handling (ZoomController).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.os.SystemClock;

// --- TouchHandler.onTouch(View view, MotionEvent motionEvent): switch (type) {
            default: {
                ZoomController zoomController = (ZoomController) target;
                if (action == MotionEvent.ACTION_UP) {
                    long elapsed = SystemClock.uptimeMillis() - zoomController.lastDownTime;
                    // Only a second tap within 300 ms keeps the controller active
                    if (elapsed < 0 || elapsed > 300) {
                        zoomController.active = false;
                    }
                    zoomController.reset();
                    zoomController.active = true;
                    zoomController.lastDownTime = SystemClock.uptimeMillis();
                }
                return false;
            }
