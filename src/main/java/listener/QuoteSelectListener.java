package listener;

/** The owner of a PdfView told when a quote is selected or deselected (as a DjvuViewer). */
public interface QuoteSelectListener {
}
