package listener;

/** Told when a document has been opened and laid out. */
public interface LoadListener {
    void loadComplete(int pageCount);
}
