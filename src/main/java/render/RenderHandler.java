package render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ru.quavilio.pdfviewer.PdfView;
import unnamed.DjvuPageException;
import unnamed.DjvuPageLayout;
import unnamed.RenderTile;

/**
 * Renders page thumbnails and tiles on the view's render thread, one message (what = 1) per part,
 * and hands each bitmap to the view on the main thread. Parts asked for before the last reset of
 * the view (an older requestId) or after the handler was stopped are dropped.
 */
public final class RenderHandler extends Handler {
    public static final int MSG_RENDER = 1;

    public final PdfView view;
    public volatile boolean active = false;

    public RenderHandler(Looper looper, PdfView view) {
        super(looper);
        this.view = view;
    }

    /**
     * Queues a part of a page: width and height are the bitmap size in pixels, bounds the part of
     * the page in page units (0..1).
     */
    public void addRenderingTask(int page, float width, float height, RectF bounds, boolean thumbnail, int cacheOrder, int requestId) {
        sendMessage(obtainMessage(MSG_RENDER, new Task(page, width, height, bounds, thumbnail, cacheOrder, requestId)));
    }

    @Override
    public void handleMessage(Message message) {
        Task task = (Task) message.obj;
        final RenderTile tile = render(task);
        if (tile == null) {
            return;
        }
        if (active && task.requestId == view.requestId) {
            view.post(() -> {
                if (active && task.requestId == view.requestId) {
                    view.onBitmapRendered(tile);
                } else {
                    tile.bitmap.recycle();
                }
            });
        } else {
            tile.bitmap.recycle();
        }
    }

    private RenderTile render(Task task) {
        DjvuPageLayout layout = view.documentState;
        if (layout == null || task.requestId != view.requestId || layout.checkPageIndex(task.page) < 0) {
            return null;
        }
        try {
            layout.openPage(task.page);
        } catch (DjvuPageException e) {
            return null;
        }
        int width = Math.round(task.width);
        int height = Math.round(task.height);
        if (width <= 0 || height <= 0 || task.bounds.width() <= 0 || task.bounds.height() <= 0) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        bitmap.eraseColor(Color.WHITE);
        // The whole page is drawn at the size that makes the part fill the bitmap, shifted so the
        // part's corner lands at (0, 0).
        int pageWidth = Math.round(width / task.bounds.width());
        int pageHeight = Math.round(height / task.bounds.height());
        int x = -Math.round(task.bounds.left * pageWidth);
        int y = -Math.round(task.bounds.top * pageHeight);
        layout.core.renderPageBitmap(layout.document, bitmap, layout.checkPageIndex(task.page), x, y, pageWidth, pageHeight, null);
        return new RenderTile(task.page, bitmap, task.bounds, task.thumbnail ? 1 : 2, task.cacheOrder);
    }

    private static final class Task {
        final int page;
        final float width;
        final float height;
        final RectF bounds;
        final boolean thumbnail;
        final int cacheOrder;
        final int requestId;

        Task(int page, float width, float height, RectF bounds, boolean thumbnail, int cacheOrder, int requestId) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.bounds = bounds;
            this.thumbnail = thumbnail;
            this.cacheOrder = cacheOrder;
            this.requestId = requestId;
        }
    }
}
