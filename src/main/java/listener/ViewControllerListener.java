package listener;

/** The owner of a PdfView that shows or hides the reader's controls on taps and scrolls. */
public interface ViewControllerListener {
}
