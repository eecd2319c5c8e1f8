package listener;

import gesture.GestureHandler;

/** The listeners of one load of a PdfView; reset replaces them with an empty set. */
public final class ViewCallbacks {
    public LoadListener listener;
    /** Told when loading fails. */
    public ScrollListener scrollListener;
    /** Told when the page shown changes. */
    public ViewerRef viewer;
    public Object extra;
    /** Told when the document is first drawn. */
    public SearchHandler searchHandler;
    /** Opens the links that are tapped. */
    public GestureHandler gestureHandler;
}
