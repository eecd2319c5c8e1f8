package unnamed;

/** One line of the debug log: when it was logged (System.currentTimeMillis) and its text. */
public final class LogEntry {
    public final long time;
    public final String message;

    public LogEntry(long time, String message) {
        this.time = time;
        this.message = message;
    }
}
