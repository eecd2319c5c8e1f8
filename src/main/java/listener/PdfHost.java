package listener;

/** A view that shows a document's pages. */
public interface PdfHost {
    int getCurrentPage();

    int getPageCount();
}
