package listener;

/**
 * The owner of a PdfView that follows the page shown; PdfView.goToPage updates it as a DjvuViewer.
 */
public interface PageChangeListener {
}
