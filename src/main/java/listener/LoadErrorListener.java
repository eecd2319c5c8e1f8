package listener;

/**
 * The owner of a PdfView that is told when loading fails; PdfView.onLoadError reaches it as a
 * DjvuViewer.
 */
public interface LoadErrorListener {
}
