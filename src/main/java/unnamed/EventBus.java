package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Posts work from background tasks to the main thread. */
public final class EventBus {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
