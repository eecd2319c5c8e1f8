package render;

import ru.quavilio.pdfium.common.IDocument;
import ru.quavilio.pdfviewer.PdfView;
import ru.quavilio.util.Size;
import unnamed.DjvuPageLayout;

/** Opens the document of a RenderTask and measures its pages, off the main thread. */
public final class RenderRunnable implements Runnable {
    public final RenderTask task;

    public RenderRunnable(RenderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        PdfView view = task.view();
        if (view == null || task.cancelled) {
            return;
        }
        DjvuPageLayout layout = null;
        Throwable error = null;
        try {
            IDocument document = task.coreView.openFile(task.source.file, task.password == null ? "" : task.password);
            if (document == null || document.nativeDoc() == 0) {
                throw new IllegalStateException("not a DjVu document: " + task.source.file);
            }
            layout = new DjvuPageLayout(view, task.coreView, document, view.pageFitPolicy,
                    new Size(view.getWidth(), view.getHeight()), view.swipeVertical, view.spacingPx, view.autoSpacing, view.fitEachPage);
            layout.pageMap = task.pageOrder;
            if (layout.pageCount <= 0) {
                throw new IllegalStateException("no pages: " + task.source.file);
            }
        } catch (Exception e) {
            error = e;
        }
        final DjvuPageLayout loaded = layout;
        final Throwable failure = error;
        task.poster.post(() -> {
            PdfView target = task.view();
            if (task.cancelled || target == null) {
                return;
            }
            if (loaded != null) {
                target.loadComplete(loaded);
            } else {
                if (task.errorListener != null) {
                    task.errorListener.onOpenError(failure);
                }
                target.onLoadError();
            }
        });
    }
}
