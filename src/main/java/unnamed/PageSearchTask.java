package unnamed;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchPage;
import ru.quavilio.pdfium.common.DocFindWord;
import ru.quavilio.pdfviewer.PdfView;

/**
 * Searches the open book page by page, off the main thread. Each page with a match goes to the
 * reader (TaskRunnable2 8), and when all pages are done the reader shows the results or that
 * nothing was found (SearchCallback.updateEmptyState), which also lets this task go.
 */
public final class PageSearchTask implements Runnable {
    public final String query;
    public final int pageCount;
    /** The reader's SearchCallback; null once the search is over or replaced. */
    public volatile SearchCallback callback;
    public final WeakReference<PdfView> viewRef;
    private final EventBus eventBus = new EventBus();

    public PageSearchTask(DjvuViewer viewer, String query) {
        this.query = query;
        this.pageCount = viewer.pageCount;
        this.callback = new SearchCallback(3, viewer);
        this.viewRef = new WeakReference<>(viewer.views.readerBinding.djvuView);
    }

    @Override
    public void run() {
        for (int page = 0; page < pageCount; page++) {
            PdfView view = viewRef.get();
            if (callback == null || view == null) {
                return;
            }
            List<DocFindWord> found = view.findText(page, query);
            if (found != null && !found.isEmpty()) {
                final SearchCallback target = callback;
                final DjvuSearchPage result = new DjvuSearchPage(page, found);
                eventBus.post(() -> {
                    if (target == callback) {
                        new TaskRunnable2(8, target, result).run();
                    }
                });
            }
        }
        final SearchCallback target = callback;
        eventBus.post(() -> {
            if (target != null && target == callback) {
                target.updateEmptyState();
            }
        });
    }
}
