package listener;

/** The owner of a PdfView told where the text selection is (as a DjvuViewer). */
public interface TextSelectionListener {
}
