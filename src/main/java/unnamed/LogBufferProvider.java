package unnamed;

/** Holds the one LogBuffer (LogBuffer.service), made on first use. */
public final class LogBufferProvider {
    private LogBuffer buffer;

    public synchronized LogBuffer buffer() {
        if (buffer == null) {
            buffer = new LogBuffer();
        }
        return buffer;
    }
}
