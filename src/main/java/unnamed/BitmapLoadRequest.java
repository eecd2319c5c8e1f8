package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import ru.quavilio.pdfviewer.PdfView;

/**
 * A page preview to render for the page strip (BitmapLoadTask): the page, the space available,
 * and the views to show it in, held weakly.
 */
public final class BitmapLoadRequest {
    public final EventBus eventBus;
    public final WeakReference<PdfView> documentRef;
    public final int pageIndex;
    public int width;
    public int height;
    /** Smaller previews: a tenth of the available size instead of a seventh. */
    public final boolean compact;
    public final int availableWidth;
    public final int availableHeight;
    public Bitmap bitmap;
    public final WeakReference<ProgressBar> progressBarRef;
    public final WeakReference<ImageView> imageViewRef;

    public BitmapLoadRequest(EventBus eventBus, PdfView document, int pageIndex, boolean compact, int availableWidth, int availableHeight, ProgressBar progressBar, ImageView imageView) {
        this.eventBus = eventBus;
        this.documentRef = new WeakReference<>(document);
        this.pageIndex = pageIndex;
        this.compact = compact;
        this.availableWidth = availableWidth;
        this.availableHeight = availableHeight;
        this.progressBarRef = new WeakReference<>(progressBar);
        this.imageViewRef = new WeakReference<>(imageView);
    }

    /** The row shows another page now: the result goes nowhere. */
    public void release() {
        progressBarRef.clear();
        imageViewRef.clear();
    }
}
