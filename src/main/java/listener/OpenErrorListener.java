package listener;

/** Told why a document could not be opened. */
public interface OpenErrorListener {
    void onOpenError(Throwable error);
}
