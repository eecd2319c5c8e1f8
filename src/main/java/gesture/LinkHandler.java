package gesture;

import ru.quavilio.pdfviewer.PdfView;

/**
 * The link handler of one load of a PdfView (ViewCallbacks.linkHandler). PageGestureListener
 * follows a tapped link through it: a link to a page of the book jumps there in view, any other
 * opens through ACTION_VIEW.
 */
public final class LinkHandler {
    public final PdfView view;

    public LinkHandler(PdfView view) {
        this.view = view;
    }
}
