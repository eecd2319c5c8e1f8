package unnamed;

import android.util.Log;

/** Logs errors that the caller recovers from. */
public final class Logger2 {
    private Logger2() {
    }

    public static void d(Throwable t) {
        Log.w("djvu", t);
    }
}
