package scroll;

/** A handle shown at the side of a PdfView while it scrolls; the reader sets none. */
public interface ScrollHandle {
    void hideDelayed();
}
