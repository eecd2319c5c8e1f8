package listener;

import gesture.LinkHandler;

/** The listeners of one load of a PdfView; reset replaces them with an empty set. */
public final class ViewCallbacks {
    public LoadListener listener;
    /** Told when loading fails. */
    public LoadErrorListener loadErrorListener;
    /** Told when the page shown changes. */
    public PageChangeListener viewer;
    public Object extra;
    /** Told when the document is first drawn. */
    public FirstRenderListener firstRenderListener;
    /** Opens the links that are tapped. */
    public LinkHandler linkHandler;
}
