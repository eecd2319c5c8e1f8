package unnamed;

import java.util.ArrayList;

/**
 * The app's one debug log. Entries logged while it is enabled wait in entries until the on-screen
 * panel (io.github.obriza.debuglogger.ui.DebugLogger, TaskRunnable 3) takes them; the debug dialog's
 * logger switch (DebugToggleListener 0) turns it on and off.
 */
public final class LogBuffer {
    /** Where the one buffer is reached: LogBuffer.service.buffer(). */
    public static final LogBufferProvider service = new LogBufferProvider();

    /** Guarded by its own monitor. */
    public final ArrayList<LogEntry> entries = new ArrayList<>();
    public volatile boolean enabled;

    /** Adds message with the current time; does nothing while the log is disabled. Any thread. */
    public void log(String message) {
        if (!enabled) {
            return;
        }
        synchronized (entries) {
            entries.add(new LogEntry(System.currentTimeMillis(), message));
        }
    }
}
