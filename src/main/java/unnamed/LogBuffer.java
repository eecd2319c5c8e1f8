package unnamed;

import java.util.ArrayList;

/**
 * The app's one debug log, shown by the on-screen panel (io.github.obriza.debuglogger.ui.DebugLogger,
 * which TaskRunnable 3 hands the waiting entries to while the log is enabled); the debug dialog's
 * logger switch (DebugToggleListener 0) turns it on and off. Its writers are the ad SDK helpers
 * (AdsManager, AdmobAdsController), which stay out of the build, so in this build the log gets no
 * entries.
 */
public final class LogBuffer {
    /** Where the one buffer is reached: LogBuffer.service.buffer(). */
    public static final LogBufferProvider service = new LogBufferProvider();

    /** Guarded by its own monitor. */
    public final ArrayList<LogEntry> entries = new ArrayList<>();
    public volatile boolean enabled;
}
