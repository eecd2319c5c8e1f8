package unnamed;

import android.util.Log;

/** Logs errors that the caller recovers from. */
public final class Logger {
    private Logger() {
    }

    public static void d(Throwable t) {
        Log.w("djvu", t);
    }
}
