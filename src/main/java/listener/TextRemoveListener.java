package listener;

/** The owner of a PdfView that may be told when the text selection is removed. */
public interface TextRemoveListener {
}
