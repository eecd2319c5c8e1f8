package render;

import java.lang.ref.WeakReference;

import listener.OpenErrorListener;
import renderer.DocumentSource;
import ru.quavilio.djvu.DjvuCoreView;
import ru.quavilio.pdfviewer.PdfView;
import unnamed.EventBus;
import unnamed.TaskExecutor;

/**
 * One load of a document into a PdfView: RenderRunnable opens it on executor and lays its pages
 * out, then hands the result to the view through poster. reset cancels it.
 */
public final class RenderTask {
    public final TaskExecutor executor;
    public final EventBus poster;
    public WeakReference viewRef;
    public volatile boolean cancelled;
    /** The document's file. */
    public DocumentSource source;
    /** A custom page order, or null for the document's own. */
    public int[] pageOrder;
    /** The document's password, or null. */
    public String password;
    public DjvuCoreView coreView;
    public OpenErrorListener errorListener;

    public RenderTask(TaskExecutor executor, EventBus poster) {
        this.executor = executor;
        this.poster = poster;
    }

    public PdfView view() {
        return viewRef == null ? null : (PdfView) viewRef.get();
    }
}
