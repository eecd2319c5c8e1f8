/*
 * A zoomable, scrollable page viewer that loads a document in the background, renders it in tiles
 * and keeps the host viewer's page, chapter and saved position in step with scrolling.
 * DocumentLoader.apply resets the view and submits a RenderTask to the shared loadExecutor,
 * waiting first until onSizeChanged has run. RenderRunnable then hands the laid-out pages to
 * loadComplete, which starts the render thread and jumps to the default page. Each rendered tile
 * arrives through onBitmapRendered, goes into the TileCache and is drawn by onDraw, shifted by the
 * current offsets. All scrolling and zooming ends in moveTo, which clamps the offsets and
 * invalidates. A view must be reset, which sets recycled, before another load.
 */
package ru.quavilio.pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import listener.PdfHost;
import listener.LoadListener;
import listener.OpenErrorListener;
import listener.QuoteSelectListener;
import listener.TextSelectionListener;
import listener.ViewControllerListener;
import listener.TextRemoveListener;
import listener.ViewCallbacks;
import listener.LoadErrorListener;
import listener.PageChangeListener;
import listener.FirstRenderListener;

import unnamed.ScrollAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityPagerAdapter;
import adapters.PageAdapter;

import ru.quavilio.djvu.DjvuCoreView;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.DjvuInfo;
import unnamed.TocEntry;
import ru.quavilio.pdfium.common.DocFindWord;
import unnamed.DocumentMeta;
import ru.quavilio.pdfium.common.IDocument;
import ru.quavilio.util.Size;
import unnamed.PageDimensions;

import unnamed.BookDataStore;

import unnamed.ActivityHolder;

import unnamed.DjvuPageLayout;
import unnamed.PageGestureListener;
import render.FindHighlight;
import unnamed.DjvuTileLayout;
import render.RenderHandler;
import render.RenderRunnable;
import render.RenderTask;
import unnamed.SelectionView;
import render.SearchResultsRunnable;
import unnamed.RenderTile;
import render.SelectionInfo;
import render.TileCache;

import unnamed.DjvuPageException;
import gesture.LinkHandler;
import unnamed.PageLayoutMode;
import model.ViewPosition;
import scroll.ScrollHandle;
import renderer.DocumentSource;
import unnamed.EventBus;
import unnamed.TaskExecutor;

public class PdfView extends RelativeLayout implements PdfHost {
    /**
     * Shared by every PdfView: each DocumentLoader.apply submits its RenderRunnable here, so
     * document opening runs off the main thread.
     */
    public static final TaskExecutor loadExecutor = new TaskExecutor();
    /**
     * Passed to each new RenderTask together with loadExecutor.
     */
    public static final EventBus loadResultPoster = new EventBus();
    /**
     * Keeps an open document between views: reset(true) stores the core view's document here, and
     * the next constructed view hands it to its own coreView. A reset that closes the document
     * sets it back to null.
     */
    public static IDocument currentDocument = null;
    /**
     * The most recently constructed view; the constructor overwrites it for each new instance.
     */
    public static PdfView currentView = null;
    /**
     * In moveTo, when the main-axis offset does not change (scrollDirection 1), this holds the
     * cross-axis offset at its current value, so a purely sideways move is ignored.
     */
    public static boolean scrollLocked = false;
    /**
     * The zoom bounds are only stored by their setters; in horizontal mode getMinZoom computes its
     * own value instead of returning minZoom.
     */
    public float minZoom = 1f;
    public float midZoom = 7.5f;
    public float maxZoom = 15f;
    /**
     * SelectionView children that mark quotes; reset removes each of them from the layout before
     * clearing the list.
     */
    public final ArrayList quotes = new ArrayList();
    /**
     * Set by moveTo from the clamped main-axis offset: 3 when it decreased (content moved toward
     * its end), 2 when it increased, 1 when unchanged.
     */
    public int scrollDirection = 1;
    /**
     * Screen position of the content's origin, in pixels. After moveTo each value is zero or
     * negative when the content is larger than the view along that axis, and positive when smaller
     * content is centered.
     */
    public float currentXOffset = 0f;
    public float currentYOffset = 0f;
    public float zoom = 1f;
    /**
     * True while no document is loaded: goToPage does nothing, onDraw paints only the background,
     * and apply clears it when it starts a load.
     */
    public boolean recycled = true;
    /**
     * Load state as set in this class: 1 after reset, 2 when loadComplete runs, 3 once the first
     * tile is rendered, 4 after a load error. onDraw draws tiles only in state 3.
     */
    public int viewState = 1;
    /**
     * reset replaces this with an empty ViewCallbacks; DocumentLoader.apply then fills in the
     * listeners for the new load.
     */
    public ViewCallbacks listeners = new ViewCallbacks();
    public PageLayoutMode pageFitPolicy = PageLayoutMode.WIDTH;
    public boolean fitEachPage = false;
    public int defaultPage = 0;
    public boolean cacheEnabled = false;
    public boolean swipeVertical = true;
    public boolean swipeEnabled = true;
    public boolean needsReset = true;
    public boolean nightMode = false;
    public boolean pageSnap = true;
    public boolean antiAlias = true;
    /**
     * Adds anti-aliasing and bitmap filtering while antiAlias is on.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Pixel spacing computed by setSpacing from a dp value.
     */
    public int spacingPx = 0;
    public boolean autoSpacing = false;
    public boolean pageFling = true;
    public final ArrayList pendingPages = new ArrayList(10);
    /**
     * Set by the first onSizeChanged; until then DocumentLoader.apply only parks itself in
     * pendingLoader.
     */
    public boolean sized = false;
    /**
     * Two-page mode also needs a landscape view, vertical swiping and a suitable page count;
     * isDoublePage checks all of these.
     */
    public boolean twoPageEnabled = false;
    /**
     * In two-page mode this shows page 0 alone in the middle. Odd pages then go on the left and
     * even pages on the right; without it even pages go left and odd pages right.
     */
    public boolean firstPageSingle = false;
    /**
     * Both flags are edge-tracked by setScrolling and setTextSelecting, so the selection and quote
     * UI changes only when a state starts or ends.
     */
    public boolean scrolling = false;
    public boolean pendingTextSelect = false;
    /**
     * Page layout of the open document; null when nothing is loaded, and most methods return early
     * or fall back to empty values in that case.
     */
    public DjvuPageLayout documentState;
    public TileCache tileCache;
    public RenderHandler renderHandler;
    public ScrollAnimator scroller;
    public PageGestureListener dragHandler;
    public DjvuTileLayout pagePlanner;
    public int currentPage;
    public SelectionView selector;
    public SelectionView pressedSelector;
    public FindHighlight findHighlight;
    public Paint paint;
    public RenderTask renderTask;
    /**
     * A loader that arrived before the view had a size; onSizeChanged applies it and reset drops
     * it.
     */
    public DocumentLoader pendingLoader;
    public DjvuCoreView coreView;
    public HandlerThread renderThread;
    /**
     * Makes adjustZoomBounds change the zoom at most once; only setSwipeVertical(true) clears it
     * again.
     */
    public boolean zoomFixed = false;
    /**
     * Page index to PageMetrics for mapPageToDevice. invalidateAll clears it, and moveTo calls
     * invalidateAll, so an entry lasts only until the next move or zoom.
     */
    public HashMap pageBoundsCache;
    public OpenErrorListener openErrorListener;
    public QuoteSelectListener quoteSelectListener;
    public TextSelectionListener textSelectionListener;
    public ViewControllerListener viewControllerListener;
    public boolean doubleTapEnabled = true;
    /** Counts the loads of this view; RenderHandler drops a part asked for by an earlier load. */
    public volatile int requestId = 0;

    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentView = this;
        // The thread is created here but started only in loadComplete; onDetachedFromWindow quits
        // it and sets it to null, and loadComplete then builds a new one.
        this.renderThread = new HandlerThread("PDF renderer");
        if (!isInEditMode()) {
            this.tileCache = new TileCache();
            this.scroller = new ScrollAnimator(this);
            this.dragHandler = new PageGestureListener(this, this.scroller);
            this.pagePlanner = new DjvuTileLayout(this);
            this.paint = new Paint();
            Paint docPaint = new Paint();
            docPaint.setStyle(Paint.Style.STROKE);
            new Paint(Paint.ANTI_ALIAS_FLAG).setARGB(127, 127, 127, 127);
            this.coreView = new DjvuCoreView(context);
            // Reuses a document kept by an earlier view's reset(true), if there is one.
            this.coreView.setCurrentDoc(currentDocument);
            // A RelativeLayout skips onDraw by default; without this call no pages would be
            // painted.
            this.setWillNotDraw(false);
            this.pageBoundsCache = new HashMap();
            this.adjustZoomBounds();
        }
    }

    private void setAutoSpacing(boolean autoSpacing) {
        this.autoSpacing = autoSpacing;
    }

    private void setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    private void setFitEachPage(boolean fitEachPage) {
        this.fitEachPage = fitEachPage;
    }

    private void setPageFitPolicy(PageLayoutMode pageFitPolicy) {
        this.pageFitPolicy = pageFitPolicy;
    }

    private void setScrollHandle(ScrollHandle scrollHandle) {
    }

    private void setSpacing(int spacing) {
        // Spacing is in dp. For example, 4 dp at density 2.5 gives 10 px, with the fraction truncated.
        this.spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, this.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Acts only when a text selection listener is set, and that listener must be a DjvuViewer. It
     * passes the selection's end points and the offsets of its bounds, using 0 when there are no
     * bounds. With no selector, the highlight is hidden whatever show says.
     */
    public final void updateSelectionHighlight(boolean show) {
        if (this.textSelectionListener != null) {
            if (this.selector != null) {
                PointF selectionStart = this.selector.getStartPoint();
                PointF selectionEnd = this.selector.getEndPoint();
                SelectionInfo selectionInfo = this.selector.bounds;
                final float offsetX = selectionInfo == null ? 0.0f : selectionInfo.offsetX;
                final float offsetY = selectionInfo == null ? 0.0f : selectionInfo.offsetY;

                ((DjvuViewer) this.textSelectionListener).updateHighlight(show, selectionStart, selectionEnd, offsetX, offsetY);
            } else {
                ((DjvuViewer) this.textSelectionListener).updateHighlight(false, null, null, 0, 0);
            }

        }
    }

    /**
     * Called when a fling ends. It finds the page at the current offset and, unless
     * getPageVisibility returns 4, animates the main axis so that page lines up as getPageOffset
     * describes.
     */
    public final void snapToPage() {
        if (this.pageSnap && this.documentState != null && this.documentState.pageCount != 0) {
            int pageIndex = this.getPageIndexAt(this.currentXOffset, this.currentYOffset);
            int alignment = this.getPageVisibility(pageIndex);
            // 4 means no snap: snapping is off, the index is negative, or the page is taller than
            // the screen and covers it completely.
            if (alignment != 4) {
                float targetOffset = this.getPageOffset(pageIndex, alignment);
                if (this.swipeVertical) {
                    // getPageOffset gives a distance into the content, and scroll offsets run
                    // negative, hence the sign change.
                    this.scroller.animateY(this.currentYOffset, -targetOffset);
                } else {
                    this.scroller.animateX(this.currentXOffset, -targetOffset);
                }
            }
        }

    }

    /**
     * Stops all loading, rendering and touch handling and returns the view to state 1. With
     * isRecycle the open document is kept in currentDocument instead of being closed.
     */
    public final void reset(boolean isRecycle) {
        this.pendingLoader = null;
        SelectionView indicator;
        if (isRecycle) {
            // keep the open document so that a recreated view can reuse it
            currentDocument = this.coreView.currentDoc();
            // Clearing documentState here makes the close block further down skip, so the document
            // stays open for reuse.
            this.documentState = null;
        }

        Iterator iterator = this.quotes.iterator();

        while (iterator.hasNext()) {
            indicator = (SelectionView) iterator.next();
            this.removeView(indicator);
        }

        this.quotes.clear();
        // Passing false only resets the viewer's highlight; no pressed quote is restored.
        this.notifyQuoteSelect(false);

        this.scroller.stop();
        // Touch stays off until loadComplete turns it back on.
        this.dragHandler.touchEnabled = false;
        if (this.renderHandler != null) {
            this.renderHandler.active = false;
            // Queued messages of kind 1 are dropped so no work from this load runs after the
            // reset.
            this.renderHandler.removeMessages(1);
        }

        if (this.renderTask != null) {
            // The task loses its weak reference to this view and is flagged cancelled, so a load
            // that is still running can no longer reach the view.
            this.renderTask.viewRef.clear();
            this.renderTask.cancelled = true;
            this.renderTask = null;
        }

        TileCache cache = this.tileCache;
        // The same lock guards cache and pending in loadPages. Recycled bitmaps are later skipped
        // by drawTile's isRecycled check.
        synchronized (cache.lock) {
            for (RenderTile tile : cache.cache) {
                tile.bitmap.recycle();
            }
            cache.cache.clear();
            for (RenderTile tile : cache.pending) {
                tile.bitmap.recycle();
            }
            cache.pending.clear();
        }
        // onDraw iterates visible while holding this same monitor, so drawing and clearing cannot
        // overlap.
        synchronized (cache.visible) {
            for (RenderTile tile : cache.visible) {
                tile.bitmap.recycle();
            }
            cache.visible.clear();
        }

        if (this.documentState != null) {
            if (this.documentState.core != null && this.documentState.document != null) {
                // The document is closed only when both the core and the document exist; the
                // fields are cleared either way.
                this.documentState.core.closeDocument(this.documentState.document);
            }

            this.documentState.document = null;
            this.documentState.pageMap = null;
            this.documentState = null;
            PdfView.currentDocument = null;
            this.coreView.setCurrentDoc(null);
        }
        this.renderHandler = null;
        this.requestId++;

        // The offsets, zoom, recycled flag and callbacks go back to the defaults that
        // DocumentLoader.apply expects before a new load.
        this.currentYOffset = this.currentXOffset = 0.0F;
        this.zoom = 1.0F;
        this.recycled = true;
        this.listeners = new ViewCallbacks();
        this.viewState = 1;
    }

    /**
     * Clears the cached page metrics, so the next mapPageToDevice call uses the current zoom and
     * offsets. It then redraws this view and every overlay: the selection, the pressed selection,
     * each quote and the find highlight.
     */
    public final void invalidateAll() {
        this.pageBoundsCache.clear();
        this.invalidate();

        if (this.selector != null) {
            this.selector.invalidate();
        }

        if (this.pressedSelector != null) {
            this.pressedSelector.invalidate();
        }

        for (Object o : quotes) {
            ((SelectionView) o).invalidate();
        }

        if (this.findHighlight != null) {
            this.findHighlight.invalidate();
        }

    }

    public final String getSelectedText() {
        // Returns an empty string when nothing is selected.
        return this.selector != null ? this.selector.getText() : "";
    }

    /**
     * Clamps the page, loads the visible tiles and updates the host viewer; it does not scroll,
     * and jumpToPage moves the offsets before calling it. For example, with pageCount 10 and no
     * pageMap, 12 becomes 9 and -3 becomes 0.
     */
    public final void goToPage(int page) {
        if (!this.recycled) {
            if (page <= 0) {
                page = 0;
            } else if (this.documentState.pageMap != null) {
                if (page >= this.documentState.pageMap.length) {
                    page = this.documentState.pageMap.length - 1;
                }
            } else if (page >= this.documentState.pageCount) {
                page = this.documentState.pageCount - 1;
            }

            this.currentPage = page;
            this.loadPages();
            int newPage = this.currentPage;
            PageChangeListener pageListener = this.listeners.viewer;
            if (pageListener != null) {
                DjvuViewer viewer = (DjvuViewer) pageListener;
                // The viewer's own page count bounds the update, and the viewer is reached by
                // casting the page-change listener to DjvuViewer.
                if (newPage >= 0 && newPage < viewer.pageCount) {
                    viewer.currentPage = newPage;
                    // The last page is tracked only when the viewer keeps it.
                    if (viewer.keepLastPage) {
                        viewer.lastPage = newPage;
                    }
                    viewer.showPageNumber();
                    if (viewer.pagesList.getAdapter() != null) {
                        PageAdapter adapter = (PageAdapter) viewer.pagesList.getAdapter();
                        int oldPos = adapter.currentPos;
                        adapter.currentPos = viewer.currentPage;
                        // Both the old and the new position are notified, so the previous row
                        // loses its mark and the new row gains it.
                        adapter.notifyPosition(oldPos, "UPDATE_POS");
                        adapter.notifyPosition(adapter.currentPos, "UPDATE_POS");
                    }
                    ArrayList tocItems = viewer.tocItems;
                    if (tocItems.size() == 0) {
                        viewer.tocTitle.setText("");
                        // No table of contents hides the title completely (GONE). A page before
                        // the first chapter keeps its space but shows nothing (INVISIBLE).
                        viewer.tocTitle.setVisibility(View.GONE);
                    } else if (viewer.currentPage < ((TocEntry) tocItems.get(0)).pageIndex) {
                        viewer.tocTitle.setText("");
                        viewer.tocTitle.setVisibility(View.INVISIBLE);
                    } else {
                        // show the chapter that contains the current page
                        int index = 0;
                        while (index < tocItems.size()) {
                            TocEntry chapter = (TocEntry) tocItems.get(index);
                            int chapterStart = chapter.pageIndex;
                            index++;
                            int chapterEnd;
                            if (index < tocItems.size()) {
                                chapterEnd = ((TocEntry) tocItems.get(index)).pageIndex;
                            } else {
                                chapterEnd = viewer.pageCount;
                            }
                            int chapterLength = chapterEnd - chapterStart;
                            int current = viewer.currentPage;
                            // The range includes chapterEnd, and the loop does not stop at a
                            // match, so the last matching chapter wins. With chapters at 0 and 5
                            // and 12 pages, page 5 matches both and shows the second chapter as
                            // page 1 of 7.
                            if (current >= chapterStart && current <= chapterEnd) {
                                viewer.tocTitle.setText(viewer.getContext()
                                        .getString(ru.quavilio.djvureaderdocviewer.R.string.toc_title,
                                        chapter.title, viewer.currentPage - chapterStart + 1, chapterLength));
                                viewer.tocTitle.setVisibility(View.VISIBLE);
                                viewer.currentTocItem = chapter;
                            }
                        }
                    }
                    // With the full version, the bookmark icon shows on a page with a bookmark.
                    viewer.updateBookmarkIcon();
                    // The position is saved only when the viewer has a host activity with current
                    // book info. The book's sha1 is then marked as current in all three pager
                    // sections.
                    ActivityHolder activityRef = viewer.host;
                    if (activityRef != null) {
                        int savedPage = viewer.currentPage;
                        MainActivity activity = activityRef.activity;
                        DjvuInfo info = activity.currentInfo;
                        if (info != null) {
                            info.setPage(savedPage);
                            BookDataStore.getInstance().saveInfo(activity.currentInfo);
                            ActivityPagerAdapter stores = activity.pagerAdapter;
                            String sha1 = activity.currentInfo.getSha1();
                            stores.recentSection.setCurrentSha1(sha1);
                            stores.folderSection.setCurrentSha1(sha1);
                            stores.fileSection.setCurrentSha1(sha1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the content distance of a page along the main axis, adjusted for an alignment: 2
     * centers the page on the screen, 3 puts its end at the screen's end, and any other value puts
     * its start at the top. For example, with a screen of 1000, a page of 600 at offset 2000, and
     * alignment 2, the result is 2000 - 500 + 300 = 1800.
     */
    public final float getPageOffset(int pageIndex, int alignment) {
        float offset = this.documentState.getPageOffset(pageIndex, this.zoom);
        float screen = this.swipeVertical ? (float) this.getHeight() : (float) this.getWidth();
        float pageSize = this.documentState.getPageLength(pageIndex, this.zoom);
        if (alignment == 2) {
            offset = offset - screen / 2.0F + pageSize / 2.0F;
        } else if (alignment == 3) {
            offset = offset - screen + pageSize;
        }

        return offset;
    }

    /**
     * Scales the offsets so the content point under the pivot stays under the pivot. For example,
     * zooming from 1 to 2 with offset -100 and pivot 200 gives 200 - 400 - 200 = -400. Content
     * point 300 becomes 600 and is still drawn at 200, unless moveTo clamps it.
     */
    public final void zoomCenteredAt(float targetZoom, PointF pivot) {
        float zoomRatio = targetZoom / this.zoom;
        this.zoom = targetZoom;
        float x = this.currentXOffset * zoomRatio;
        float y = this.currentYOffset * zoomRatio;
        float baseX = pivot.x * zoomRatio;
        float baseY = pivot.y * zoomRatio;
        this.moveTo(pivot.x - baseX + x, pivot.y - baseY + y);
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        // With no document, scrolling is reported as possible in both directions.
        if (this.documentState == null) {
            return true;
        } else if (this.swipeVertical) {
            if (direction < 0 && this.currentXOffset < 0.0F) {
                return true;
            } else {
                // On the cross axis the content size is the fit width times zoom; along the swipe
                // axis scaledLength is used instead.
                return direction > 0 && this.currentXOffset + this.documentState.getFitSize().width * this.zoom > (float) this.getWidth();
            }
        } else if (direction < 0 && this.currentXOffset < 0.0F) {
            return true;
        } else {
            return direction > 0 && this.currentXOffset + this.documentState.scaledLength(this.zoom) > (float) this.getWidth();
        }
    }

    /**
     * A negative direction means toward the start.
     */
    @Override
    public final boolean canScrollVertically(int direction) {
        // As for the horizontal check, the swipe axis uses scaledLength and the cross axis uses
        // the fit height times zoom.
        if (this.documentState == null) {
            return true;
        } else if (this.swipeVertical) {
            if (direction < 0 && this.currentYOffset < 0.0F) {
                return true;
            } else {
                return direction > 0 && this.currentYOffset + this.documentState.scaledLength(this.zoom) > (float) this.getHeight();
            }
        } else if (direction < 0 && this.currentYOffset < 0.0F) {
            return true;
        } else {
            return direction > 0 && this.currentYOffset + this.documentState.getFitSize().height * this.zoom > (float) this.getHeight();
        }
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        if (!this.isInEditMode()) {
            ScrollAnimator controller = this.scroller;
            if (controller.overScroller.computeScrollOffset()) {
                this.moveTo((float) controller.overScroller.getCurrX(), (float) controller.overScroller.getCurrY());
                this.updatePageForOffset();
            } else if (controller.flinging) {
                controller.flinging = false;
                this.loadPages();
                controller.notifyDone();
                this.snapToPage();
                this.setScrolling(false);
            }
        }

    }

    /**
     * Adjusts the zoom once per layout mode. In horizontal mode at minimum zoom, a landscape view
     * scales the zoom by the view height over the fit height so a page fits vertically. For
     * example, a 2000x1000 view with fit height 1250 turns zoom 1 into 0.8. In vertical mode the
     * zoom is only raised to minZoom if it is below it.
     */
    public final void adjustZoomBounds() {
        if (documentState == null || zoom != minZoom || swipeVertical || zoomFixed) {
            // With no document, or when the adjustment has already been made, nothing changes.
            if (documentState == null || !swipeVertical || zoomFixed) {
                return;
            }
            zoomFixed = true;
            if (zoom < minZoom) {
                zoom = minZoom;
            }
            return;
        }
        zoomFixed = true;
        Size size = documentState.viewSize;
        float factor = size.getWidth() > size.getHeight() ? (float) size.getHeight() / (float) documentState.getFitSize().height : 1.0f;
        zoom *= factor;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public float getCurrentXOffset() {
        return this.currentXOffset;
    }

    public float getCurrentYOffset() {
        return this.currentYOffset;
    }

    /**
     * Returns null both when no document layout exists and when the layout has no open document.
     */
    public DocumentMeta getDocumentMeta() {
        if (this.documentState == null)
            return null;

        return this.documentState.document != null ? this.documentState.core.getDocumentMeta(this.documentState.document) : null;
    }

    public float getMaxZoom() {
        return this.maxZoom;
    }

    public java.util.List<String> getMetaAllKeys() {
        if (this.documentState == null)
            return new ArrayList<>();

        DjvuPageLayout state = this.documentState;
        return state.core.getMetaAllKeys(state.document);
    }

    public float getMidZoom() {
        return this.midZoom;
    }

    /**
     * In horizontal mode this uses the same landscape factor as adjustZoomBounds, ignoring
     * minZoom, and it requires a loaded document.
     */
    public float getMinZoom() {
        if (!swipeVertical) {
            Size size = documentState.viewSize;
            return size.getWidth() > size.getHeight() ? (float) size.getHeight() / (float) documentState.getFitSize().height : 1f;
        }

        return this.minZoom;
    }

    public int getPageCount() {
        return this.documentState == null ? 0 : this.documentState.pageCount;
    }

    public PageLayoutMode getPageFitPolicy() {
        return this.pageFitPolicy;
    }

    /**
     * Converts the main-axis offset into progress through the scrollable range. For example, with
     * a scaled length of 5000, a height of 1000 and an offset of -2000, the result is 2000 / 4000
     * = 0.5. Values outside the range are clamped to 0 and 1.
     */
    public float getPositionOffset() {
        float offset;
        if (this.swipeVertical) {
            offset = -this.currentYOffset / (this.documentState.scaledLength(this.zoom) - this.getHeight());
        } else {
            offset = -this.currentXOffset / (this.documentState.scaledLength(this.zoom) - this.getWidth());
        }

        if (offset <= 0.0F) {
            offset = 0.0F;
        } else if (offset >= 1.0F) {
            offset = 1.0F;
        }

        return offset;
    }

    /**
     * Returns the live list, so changes made by the caller affect this view.
     */
    public java.util.List<SelectionView> getQuotes() {
        return this.quotes;
    }

    public ScrollHandle getScrollHandle() {
        return null;
    }

    public SelectionView getSelector() {
        return this.selector;
    }

    public int getSpacingPx() {
        return this.spacingPx;
    }

    public ViewPosition getState() {
        return new ViewPosition(this.zoom, this.currentXOffset, this.currentYOffset);
    }

    public java.util.List<TocEntry> getTableOfContents() {
        if (this.documentState == null) {
            // With no layout an immutable empty list is returned; with a layout but no document, a
            // new mutable one.
            return Collections.emptyList();
        }

        if (this.documentState.document == null) {
            return new ArrayList<>();
        }

        return this.documentState.core.getTableOfContents(this.documentState.document);
    }

    public float getZoom() {
        return this.zoom;
    }

    /**
     * Deselects only the first selected quote, then clears the pressed quote and resets the viewer
     * highlight. If no quote is selected, it returns without notifying anything.
     */
    public final void clearSelection() {
        Iterator it = quotes.iterator();

        SelectionView selector;
        do {
            if (!it.hasNext()) {
                return;
            }
            selector = (SelectionView) it.next();
        } while (!selector.getSelected());

        selector.selected = false;
        selector.invalidate();
        pressedSelector = null;
        notifyQuoteSelect(false);
    }

    /**
     * Draws one rendered tile. The canvas already carries the scroll offsets from onDraw. The
     * tile's bounds are fractions of its page, scaled by the page size and the zoom, and halved in
     * two-page mode. Tiles lying wholly outside the view are skipped, and the page shift is undone
     * at the end.
     */
    public final void drawTile(Canvas canvas, RenderTile tile) {
        RectF pageRect = tile.bounds;
        Bitmap bitmap = tile.bitmap;
        // reset recycles cached bitmaps, and drawing a recycled bitmap would fail, so such tiles
        // are skipped.
        if (bitmap.isRecycled()) {
            return;
        }
        DjvuPageLayout state = documentState;
        int pageIndex = tile.page;

        PageDimensions pageImgSize = state.getPageSize(pageIndex);
        float shiftY = 0f;
        float shiftX;
        // The main axis gets the page's offset in the content; the cross axis gets the fit size
        // minus the page size, scaled by zoom and halved for two pages.
        if (swipeVertical) {
            shiftY = state.getPageOffset(pageIndex, zoom);
            shiftX = (state.getFitSize().width - pageImgSize.getWidth()) * zoom;
            if (isDoublePage()) {
                shiftX /= 2;
            }
        } else {
            shiftX = state.getPageOffset(pageIndex, zoom);
            shiftY = (state.getFitSize().height - pageImgSize.getHeight()) * zoom;
            if (isDoublePage()) {
                shiftY /= 2;
            }
        }
        canvas.translate(shiftX, shiftY);

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float x;
        // In two-page mode with a single first page, page 0 is shifted right by a quarter of the
        // page width so it sits in the middle. For example, with width 800, zoom 1 and tile left
        // 0, x = 200.
        if (isDoublePage() && firstPageSingle && pageIndex == 0) {
            x = ((pageRect.left * pageImgSize.getWidth()) / 2);

            x = x * zoom + (pageImgSize.getWidth() / 4f) * zoom;
        } else if ((isDoublePage() && firstPageSingle && pageIndex % 2 == 1) || (isDoublePage() && !firstPageSingle && pageIndex % 2 == 0)) {
            x = ((pageRect.left * pageImgSize.getWidth()) / 2);

            x *= zoom;
        } else if (isDoublePage()) {
            x = ((pageRect.left * pageImgSize.getWidth()) / 2);

            x = x * zoom + (pageImgSize.getWidth() / 2) * zoom;
        } else {
            x = (pageRect.left * pageImgSize.getWidth());

            x *= zoom;
        }

        float y = pageRect.top * pageImgSize.getHeight();
        y = zoom * y;
        if (isDoublePage()) {
            y = y / 2;
        }

        float dstWidth = (pageRect.width() * pageImgSize.getWidth());
        dstWidth = zoom * dstWidth;
        float dstHeight = (pageRect.height() * pageImgSize.getHeight());
        dstHeight = zoom * dstHeight;
        if (isDoublePage()) {
            dstWidth = dstWidth / 2;
            dstHeight = dstHeight / 2;
        }
        // The target rectangle is cut to whole pixels before drawing.
        RectF dst = new RectF((int) x, (int) y, (int) (x + dstWidth), (int) (y + dstHeight));
        float viewLeft = currentXOffset + shiftX;
        float viewTop = currentYOffset + shiftY;

        // The offsets and page shift convert dst to view coordinates, so the bitmap is drawn only
        // if some part of it falls inside the view.
        if (!(dst.left + viewLeft >= getWidth()
                || viewLeft + dst.right <= 0f
                || dst.top + viewTop >= getHeight()
                || viewTop + dst.bottom <= 0f)) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        canvas.translate(-shiftX, -shiftY);
    }

    public final void removeSelector() {
        if (this.selector != null) {
            this.removeView(this.selector);
            this.selector = null;
            this.updateSelectionHighlight(false);
        }
    }

    /**
     * Returns the page at the middle of the screen for a main-axis offset. An offset above -1
     * means the start, so page 0; an offset within 1 pixel of the end gives the last page. For
     * example, with height 1000 and length 10000, any offset below -8999 gives the last page.
     */
    public final int getPageIndexAt(float xOffset, float yOffset) {
        float pos = this.swipeVertical ? yOffset : xOffset;
        float size = this.swipeVertical ? (float) this.getHeight() : (float) this.getWidth();
        if (pos > -1) {
            return 0;
        } else {
            // Otherwise the page is looked up at the content position under the screen center,
            // -pos + size/2.
            return pos < -this.documentState.scaledLength(this.zoom) + size + 1 ? this.documentState.pageCount - 1 : this.documentState.getPageAtOffset(-(pos - size / 2), this.zoom);
        }
    }

    /**
     * Chooses the snap alignment for getPageOffset: 2 when the page fits on the screen, 1 when its
     * start is below the screen's top, 3 when its end is above the screen's bottom, and 4 when the
     * page covers the whole screen. With screen 1000 and a 1500-pixel page starting at 3000,
     * offset -2800 gives 1, -3700 gives 3 and -3200 gives 4.
     */
    public final int getPageVisibility(int pageIndex) {
        if (this.pageSnap && pageIndex >= 0) {
            float pos = this.swipeVertical ? this.currentYOffset : this.currentXOffset;
            float pageStart = -this.documentState.getPageOffset(pageIndex, this.zoom);
            float screenSize = this.swipeVertical ? (float) this.getHeight() : (float) this.getWidth();
            float pageSize = this.documentState.getPageLength(pageIndex, this.zoom);
            return screenSize >= pageSize ? 2 : (pos >= pageStart ? 1 : (pageStart - pageSize > pos - screenSize ? 3 : 4));
        } else {
            return 4;
        }
    }

    /**
     * Returns null when there is no document, the query is null or empty, or the index does not
     * map to a page. Otherwise the core's hits are returned and, when the layout has a view and
     * there are hits, also posted to the UI thread for display.
     */
    public final List findText(int pageIndex, String query) {
        if (this.documentState == null) {
            return null;
        } else {
            int actualPageIndex = this.documentState.checkPageIndex(pageIndex);
            if (query != null && !query.isEmpty() && actualPageIndex >= 0 && actualPageIndex <= this.documentState.pageCount) {
                List<DocFindWord> results = this.documentState.core.findWord(query, this.documentState.document, actualPageIndex, 20, 20);
                if (this.documentState.djvuView != null && results != null && !results.isEmpty()) {
                    PdfView pdfView = (PdfView) this.documentState.djvuView;
                    ((Activity) pdfView.getContext()).runOnUiThread(new SearchResultsRunnable(pdfView, pageIndex, results));
                }

                return results;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null for a bad index, a non-positive size or a page that fails to load. The bitmap
     * is filled with white before rendering.
     */
    public final Bitmap renderPageBitmap(int pageIndex, Bitmap.Config config, int width, int height) {
        // This check dereferences documentState, so a document must be loaded before calling.
        if (pageIndex >= 0 && pageIndex < this.documentState.pageCount && width > 0 && height > 0) {
            Rect dst = new Rect(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            bitmap.eraseColor(Color.WHITE);

            try {
                // The page must be open before the core can render it; a page that cannot be
                // opened gives null.
                this.documentState.openPage(pageIndex);
            } catch (DjvuPageException e) {
                return null;
            }

            DjvuPageLayout state = this.documentState;
            // The layout's own index mapping is applied before the core is called.
            int actualPageIndex = state.checkPageIndex(pageIndex);
            state.core.renderPageBitmap(state.document, bitmap, actualPageIndex, dst.left, dst.top, dst.width(), dst.height(), true, null);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Converts a rectangle in page coordinates to view coordinates and returns an empty rectangle
     * when no document is loaded. Each page's scaled size and start are cached until
     * invalidateAll. In two-page mode the rectangle is halved and shifted to its half of the pair
     * before the core maps its two corners.
     */
    public final RectF mapPageToDevice(int pageIndex, RectF rect) {
        if (this.documentState == null) {
            return new RectF();
        } else {
            PageMetrics metrics = (PageMetrics) this.pageBoundsCache.get(pageIndex);
            if (metrics == null) {
                metrics = new PageMetrics();
                boolean vertical = this.swipeVertical;
                float zoom = this.getZoom();
                PageDimensions size = this.documentState.getScaledPageSize(pageIndex, zoom);
                metrics.pageSize = new Size((int) size.getWidth(), (int) size.getHeight());
                // In vertical mode x starts at the page's cross-axis margin and y at its offset
                // along the content; in horizontal mode the roles swap.
                if (vertical) {
                    metrics.startX = (int) this.documentState.getPageMargin(pageIndex, zoom);
                    metrics.startY = (int) this.documentState.getPageOffset(pageIndex, zoom);
                } else {
                    metrics.startY = (int) this.documentState.getPageMargin(pageIndex, zoom);
                    metrics.startX = (int) this.documentState.getPageOffset(pageIndex, zoom);
                }

                // These offsets are static, so they are shared by all pages and all views. The
                // value recorded when any page's metrics were last computed is added to every
                // result below.
                PageMetrics.lastOffsetX = this.getCurrentXOffset();
                PageMetrics.lastOffsetY = this.getCurrentYOffset();
                this.pageBoundsCache.put(pageIndex, metrics);
            }

            float left = rect.left;
            float right = rect.right;
            float top = rect.top;
            float bottom = rect.bottom;
            float shiftX = 0f;
            if (this.isDoublePage()) {
                // Same placement rule as drawTile, but in page units: page 0 alone is shifted a
                // quarter page width, right-hand pages half a width, left-hand pages not at all.
                if (firstPageSingle) {
                    if (pageIndex == 0) {
                        shiftX = getPageSize(pageIndex).getWidth() / 4f;
                    } else if (pageIndex % 2 != 0) {
                        shiftX = 0;
                    } else {
                        shiftX = getPageSize(pageIndex).getWidth() / 2f;
                    }
                } else {
                    if (pageIndex % 2 == 0) {
                        shiftX = 0;
                    } else {
                        shiftX = getPageSize(pageIndex).getWidth() / 2f;
                    }
                }
                top = top / 2;
                bottom = bottom / 2;
                left = (left / 2) + shiftX;
                right = (right / 2) + shiftX;
            }

            DjvuPageLayout state = documentState;
            int startX = metrics.startX;
            int startY = metrics.startY;
            int pageWidth = metrics.pageSize.getWidth();
            int pageHeight = metrics.pageSize.getHeight();
            Point leftTop = state.core.mapPageCoordsToDevice(
                    state.document,
                    state.checkPageIndex(pageIndex),
                    startX, startY,
                    pageWidth, pageHeight,
                    0,
                    left, top
            );

            Point rightBottom = state.core.mapPageCoordsToDevice(
                    state.document,
                    state.checkPageIndex(pageIndex),
                    startX, startY,
                    pageWidth, pageHeight,
                    0,
                    right, bottom
            );

            RectF result = new RectF(
                    leftTop.x + PageMetrics.lastOffsetX,
                    leftTop.y + PageMetrics.lastOffsetY,
                    rightBottom.x + PageMetrics.lastOffsetX,
                    rightBottom.y + PageMetrics.lastOffsetY
            );
            // sort swaps the coordinates if needed, so that left <= right and top <= bottom even
            // if the mapping reverses an axis.
            result.sort();
            return result;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // reset(true) keeps the document in currentDocument for a view created later; the render
        // thread is quit and set to null, and loadComplete creates a new one.
        this.reset(true);
        if (this.renderThread != null) {
            this.renderThread.quitSafely();
            this.renderThread = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!this.isInEditMode()) {
            if (this.antiAlias) {
                canvas.setDrawFilter(this.drawFilter);
            }

            Drawable background = this.getBackground();
            if (background == null) {
                canvas.drawColor(this.nightMode ? Color.BLACK : Color.WHITE);
            } else {
                background.draw(canvas);
            }

            if (!this.recycled) {
                if (this.viewState != 3) {
                    return;
                }

                float offsetX = this.currentXOffset;
                float offsetY = this.currentYOffset;
                canvas.translate(offsetX, offsetY);

                // The visible tiles are drawn under the same monitor that reset holds while it
                // recycles them; the rest of the cache is drawn from a snapshot.
                synchronized(this.tileCache.visible) {
                    for (RenderTile tile : this.tileCache.visible) {
                        drawTile(canvas, tile);
                    }
                }

                for (RenderTile tile : tileCache.snapshot()) {
                    drawTile(canvas, tile);
                }

                for (final Object o : this.pendingPages) {
                    ((Integer) o).intValue();
                }

                this.pendingPages.clear();
                canvas.translate(-offsetX, -offsetY);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.sized = true;
        DocumentLoader loader = this.pendingLoader;
        if (loader != null) {
            loader.apply();
        }

        if (!this.isInEditMode() && viewState == 3) {
            float centerX = oldw * 0.5f + -this.currentXOffset;
            float centerY = oldh * 0.5f + -this.currentYOffset;
            float focusX;
            float focusY;
            if (this.swipeVertical) {
                focusX = centerX / this.documentState.getFitSize().width;
                focusY = centerY / this.documentState.scaledLength(this.zoom);
            } else {
                focusX = centerX / this.documentState.scaledLength(this.zoom);
                focusY = centerY / this.documentState.getFitSize().height;
            }

            this.scroller.stop();
            // The pages are laid out for the new size before the stored fractions are turned back
            // into offsets, so the new lengths are used.
            this.documentState.setViewSize(new Size(w, h));
            if (this.swipeVertical) {
                this.currentXOffset = w * 0.5f + -focusX * this.documentState.getFitSize().width;
                this.currentYOffset = h * 0.5f + -focusY * this.documentState.scaledLength(this.zoom);
            } else {
                this.currentXOffset = w * 0.5f + -focusX * this.documentState.scaledLength(this.zoom);
                this.currentYOffset = h * 0.5f + -focusY * this.documentState.getFitSize().height;
            }

            this.moveTo(this.currentXOffset, this.currentYOffset);
            this.updatePageForOffset();
        }
    }

    /**
     * Returns a zero size when no document is loaded or the index maps to no page. The stored size
     * is read with the raw index; an index beyond the list also gives a zero size.
     */
    public final Size getPageSize(int pageIndex) {
        if (this.documentState == null) {
            return new Size(0, 0);
        } else {
            int actualPageIndex = this.documentState.checkPageIndex(pageIndex);
            if (actualPageIndex < 0) {
                return new Size(0, 0);
            } else {
                Size pageSize;
                try {
                    pageSize = (Size) this.documentState.pageSizes.get(pageIndex);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    pageSize = new Size(0, 0);
                }

                return pageSize;
            }
        }
    }

    /**
     * Returns the page under a screen point, or -1 with no document. In two-page mode the left
     * half of the view gives one page less. With a single first page, a point on page 0 outside
     * the middle half gives -1: with width 2000 and zoom 1, x 300 is below 500 and misses.
     */
    public final int getPageAt(float screenX, float screenY) {
        if (this.documentState == null) {
            return -1;
        } else {
            float panX = screenX - this.currentXOffset;
            float panY = screenY - this.currentYOffset;
            int page = this.documentState.getPageAtOffset(this.swipeVertical ? panY : panX, this.getZoom());
            if (this.isDoublePage()) {
                float screenWidth = documentState.viewSize.getWidth() * getZoom();
                if (this.firstPageSingle) {
                    if (page == 0) {
                        if (panX < (screenWidth / 4f) || panX > (screenWidth * 3f / 4f)) {
                            page = -1;
                        }
                    } else if (panX < screenWidth / 2f) {
                        page--;
                    }
                } else {
                    if (panX < screenWidth / 2f) {
                        page--;
                    }
                }
            }
            return page;
        }
    }

    /**
     * Two pages side by side need all of these: two-page mode enabled, a known view size, a
     * landscape view, vertical swiping, more than one page, and not exactly two pages with a
     * single first page.
     */
    public final boolean isDoublePage() {
        if (this.documentState == null)
            return false;

        boolean check = (this.twoPageEnabled && this.documentState.viewSize != null) && (this.documentState.viewSize.getWidth() > this.documentState.viewSize.getHeight())
                && this.swipeVertical;

        if (!check) {
            return false;
        }

        if (documentState.pageCount == 1) {
            check = false;
        } else if (documentState.pageCount == 2 && firstPageSingle) {
            check = false;
        }

        return check;
    }

    /**
     * Adjusts the zoom first, since the page offset depends on it. Then it clamps the page as
     * goToPage does, scrolls to the page's start, animated or at once, and calls goToPage. The
     * page state therefore updates at once, even while an animation is still running.
     */
    public final void jumpToPage(int page, boolean animated) {
        if (this.documentState != null) {
            this.adjustZoomBounds();
            if (page <= 0) {
                page = 0;
            } else if (this.documentState.pageMap != null) {
                if (page >= this.documentState.pageMap.length) {
                    page = this.documentState.pageMap.length - 1;
                }
            } else if (page >= this.documentState.pageCount) {
                page = this.documentState.pageCount - 1;
            }

            float targetOffset;
            // Page 0 always targets offset 0 exactly instead of the computed page offset.
            if (page == 0) {
                targetOffset = 0.0F;
            } else {
                targetOffset = -this.documentState.getPageOffset(page, this.zoom);
            }

            if (this.swipeVertical) {
                if (animated) {
                    this.scroller.animateY(this.currentYOffset, targetOffset);
                } else {
                    this.moveTo(this.currentXOffset, targetOffset);
                }
            } else if (animated) {
                this.scroller.animateX(this.currentXOffset, targetOffset);
            } else {
                this.moveTo(targetOffset, this.currentYOffset);
            }

            this.goToPage(page);
        }
    }

    /**
     * A negative index removes the find highlight view. Otherwise an existing highlight moves to
     * the index, and without a highlight nothing but the redraw happens.
     */
    public void setFindIndex(int index) {
        if (index < 0) {
            this.removeView(this.findHighlight);
            this.findHighlight = null;
        } else if (this.findHighlight != null) {
            this.findHighlight.setIndex(index);
        }

        this.invalidateAll();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMidZoom(float midZoom) {
        this.midZoom = midZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    /**
     * The matrix maps each color channel c to 255 - c and leaves alpha unchanged, so white becomes
     * black and 200 becomes 55. It is set on the paint that drawTile uses, so only page bitmaps
     * are inverted, and onDraw paints a black background instead.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, -1.0F, 0.0F, 0.0F, 255.0F, 0.0F, 0.0F, -1.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            this.paint.setColorFilter(filter);
        } else {
            this.paint.setColorFilter(null);
        }

    }

    public void setOnQuoteSelectListener(QuoteSelectListener listener) {
        this.quoteSelectListener = listener;
    }

    public void setOnTextSelectionListener(TextSelectionListener listener) {
        this.textSelectionListener = listener;
    }

    public void setOnTextSelectionRemoveListener(TextRemoveListener listener) {
    }

    public void setOnViewControllerListener(ViewControllerListener listener) {
        this.viewControllerListener = listener;
    }

    public void setOpenErrorListener(OpenErrorListener listener) {
        this.openErrorListener = listener;
    }

    public void setPageFling(boolean pageFling) {
        this.pageFling = pageFling;
    }

    public void setPageSnap(boolean pageSnap) {
        this.pageSnap = pageSnap;
    }

    public void setPositionOffset(float progress) {
        if (this.swipeVertical) {
            this.moveTo(this.currentXOffset, (-this.documentState.scaledLength(this.zoom) + (float) this.getHeight()) * progress);
        } else {
            this.moveTo((-this.documentState.scaledLength(this.zoom) + (float) this.getWidth()) * progress, this.currentYOffset);
        }

        this.updatePageForOffset();
    }

    /**
     * Besides storing the flag, this lays the pages out again for the current axis and view size.
     */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        if (this.documentState != null) {
            this.documentState.vertical = this.swipeVertical;
            this.documentState.layoutPages(this.documentState.viewSize);
            this.documentState.computePositions();
        }

    }

    /**
     * Lays the pages out again for the new axis. Switching to vertical clears zoomFixed, so
     * adjustZoomBounds can raise the zoom to minZoom again.
     */
    public void setSwipeVertical(boolean swipeVertical) {
        this.swipeVertical = swipeVertical;
        if (this.documentState != null) {
            this.documentState.vertical = swipeVertical;
            this.documentState.layoutPages(this.documentState.viewSize);
            this.documentState.computePositions();
        }
        if (swipeVertical) {
            zoomFixed = false;
        }
        adjustZoomBounds();
    }

    /**
     * Sets state 4, closes the document and redraws, then tells the viewer. With a host activity
     * it shows an error toast and goes back; without one it only marks the open as failed.
     */
    public final void onLoadError() {
        LoadErrorListener errorListener;
        DjvuViewer viewer;

        this.viewState = 4;

        // The listener is read before reset, because reset replaces listeners with an empty
        // ViewCallbacks.
        errorListener = this.listeners.loadErrorListener;
        this.reset(false);

        this.invalidateAll();
        if (errorListener != null) {
            viewer = (DjvuViewer) errorListener;
            if (viewer.host != null) {
                MainActivity activity = viewer.host.activity;
                Toast.makeText(activity.getApplicationContext(), ru.quavilio.djvureaderdocviewer.R.string.error_open_file, Toast.LENGTH_LONG).show();
                activity.onBackPressed();
            } else {
                viewer.openFailed = true;
            }
        }

    }

    /**
     * Finds the page at the screen center and switches to it if it is a new valid page; goToPage
     * then loads tiles itself. Otherwise it only loads tiles, so tiles load either way. It needs a
     * loaded document.
     */
    public final void updatePageForOffset() {
        if (this.documentState.pageCount != 0) {
            float offset = this.swipeVertical ? this.currentYOffset : this.currentXOffset;
            float screen = this.swipeVertical ? (float) this.getHeight() / 2.0F : (float) this.getWidth() / 2.0F;
            int page = this.documentState.getPageAtOffset(-(offset - screen), this.zoom);

            if (page >= 0 && page <= this.documentState.pageCount - 1 && page != this.getCurrentPage()) {
                this.goToPage(page);
            } else {
                this.loadPages();
            }
        }
    }

    /**
     * Does nothing until loadComplete has created the render handler. It drops queued requests of
     * kind 1, moves pending tiles into the cache under the cache lock, and has the planner lay out
     * the tiles for the current position. Then it redraws.
     */
    public final void loadPages() {
        if (this.documentState != null && this.renderHandler != null) {
            this.renderHandler.removeMessages(1);
            synchronized (this.tileCache.lock) {
                this.tileCache.cache.addAll(this.tileCache.pending);
                this.tileCache.pending.clear();
            }
            this.pagePlanner.layoutTiles();

            this.invalidateAll();
        }
    }

    /**
     * The single place the offsets change. On each axis, content smaller than the view is
     * centered; otherwise the offset is clamped between view size minus content length and 0. For
     * example, with height 1000 and length 5000, 200 becomes 0 and -4500 becomes -4000. A fit
     * width of 800 in a view 1080 wide gives offsetX 140.
     */
    public final void moveTo(float offsetX, float offsetY) {
        if (this.swipeVertical) {
            float unscaled = documentState.getFitSize().width;
            float scaled = unscaled * zoom;
            if (scaled < getWidth()) {
                offsetX = (float) ((getWidth()) / 2) - scaled / 2;
            } else {
                if (offsetX > 0) {
                    offsetX = 0f;
                } else if (offsetX + scaled < getWidth()) {
                    offsetX = getWidth() - scaled;
                }
            }

            scaled = documentState.scaledLength(zoom);
            if (scaled < getHeight()) {
                offsetY = ((getHeight() - scaled) / 2);
            } else {
                if (offsetY > 0) {
                    offsetY = 0f;
                } else if (offsetY + scaled < getHeight()) {
                    offsetY = -scaled + getHeight();
                }
            }

            // The direction is compared after clamping, so pushing against either end leaves it at
            // 1.
            if (offsetY < currentYOffset) {
                scrollDirection = 3;
            } else if (offsetY > currentYOffset) {
                scrollDirection = 2;
            } else {
                scrollDirection = 1;
            }
        } else {
            float scaled = documentState.getFitSize().height * zoom;
            if (scaled < getHeight()) {
                offsetY = ((float) ((getHeight()) / 2)) - scaled / 2;
            } else {
                if (offsetY > 0) {
                    offsetY = 0f;
                } else if (offsetY + scaled < getHeight()) {
                    offsetY = getHeight() - scaled;
                }
            }

            float length = documentState.scaledLength(zoom);
            if (length < getWidth()) {
                offsetX = (getWidth() - length) / 2;
            } else {
                if (offsetX > 0f) {
                    offsetX = 0;
                } else if (offsetX + length < getWidth()) {
                    offsetX = -length + getWidth();
                }
            }

            if (offsetX < currentXOffset) {
                scrollDirection = 3;
            } else if (offsetX > currentXOffset) {
                scrollDirection = 2;
            } else {
                scrollDirection = 1;
            }
        }

        if (scrollDirection == 1 && scrollLocked) {
            if (swipeVertical) {
                offsetX = currentXOffset;
            } else {
                offsetY = currentYOffset;
            }
        }

        currentXOffset = offsetX;
        currentYOffset = offsetY;
        // Also clears the cached page metrics, so mapped overlay positions follow the new offsets.
        this.invalidateAll();
    }

    /**
     * The viewer's highlight is reset in every case. With restore and a pressed quote, the
     * controls are hidden and the viewer is asked, through its handler, to show that quote again.
     */
    public final void notifyQuoteSelect(boolean restore) {
        if (quoteSelectListener != null) {
            SelectionView pressedSelector = this.pressedSelector;
            DjvuViewer viewer = (DjvuViewer) quoteSelectListener;
            viewer.resetHighlight();
            if (restore && pressedSelector != null) {
                viewer.controlsView.setVisibility(View.GONE);
                viewer.handler.post(new ui.ViewerRunnable(viewer, 1, pressedSelector));
            }
        }
    }

    /**
     * Acts only when the state changes: starting hides the selection highlight and quote UI, and
     * ending shows them again.
     */
    public final void setTextSelecting(boolean textSelecting) {
        if (textSelecting && !this.pendingTextSelect) {
            this.pendingTextSelect = true;
            this.updateSelectionHighlight(false);
            this.notifyQuoteSelect(false);
        } else if (!textSelecting && this.pendingTextSelect) {
            this.pendingTextSelect = false;
            this.updateSelectionHighlight(true);
            this.notifyQuoteSelect(true);
        }
    }

    /**
     * Same transition rule as setTextSelecting, so repeated calls with the same value do nothing.
     */
    public final void setScrolling(boolean scrolledOrDragging) {
        if (scrolledOrDragging && !this.scrolling) {
            this.scrolling = true;
            this.updateSelectionHighlight(false);
            this.notifyQuoteSelect(false);
        } else if (!scrolledOrDragging && this.scrolling) {
            this.scrolling = false;
            this.updateSelectionHighlight(true);
            this.notifyQuoteSelect(true);
        }
    }

    /**
     * Called on the main thread when RenderRunnable has opened the document and laid its pages out:
     * starts rendering, enables touch and shows the default page.
     */
    public final void loadComplete(DjvuPageLayout layout) {
        this.viewState = 2;
        this.documentState = layout;
        // The thread may have been quit and cleared on detach, so a new one is made. It is started
        // only if not already alive, because a thread cannot be started twice.
        if (this.renderThread == null) {
            this.renderThread = new HandlerThread("PDF renderer");
        }
        if (!this.renderThread.isAlive()) {
            this.renderThread.start();
        }
        // A new handler is bound to this view for each load, and reset deactivates the previous
        // one.
        this.renderHandler = new RenderHandler(this.renderThread.getLooper(), this);
        this.renderHandler.active = true;
        this.dragHandler.touchEnabled = true;
        if (this.listeners.listener != null) {
            this.listeners.listener.loadComplete(layout.pageCount);
        }
        // This comes last: jumpToPage reaches loadPages, which does nothing until renderHandler is
        // set.
        this.jumpToPage(this.defaultPage, false);
    }

    /** A part of a page has been rendered: it is cached and drawn. */
    public final void onBitmapRendered(RenderTile tile) {
        if (this.viewState == 2) {
            this.viewState = 3;
            if (this.listeners.firstRenderListener != null) {
                this.listeners.firstRenderListener.onInitiallyRendered(this.documentState.pageCount);
            }
        }
        if (tile.thumbnail) {
            this.tileCache.cacheThumbnail(tile);
        } else {
            this.tileCache.cachePart(tile);
        }
        this.invalidate();
    }

    /** Lays the pages out again for the view's size and axis, and renders what is shown. */
    public final void resetLayout() {
        if (this.documentState == null) {
            return;
        }
        this.scroller.stop();
        this.documentState.vertical = this.swipeVertical;
        this.documentState.setViewSize(new Size(this.getWidth(), this.getHeight()));
        this.moveTo(this.currentXOffset, this.currentYOffset);
        this.loadPages();
    }

    /**
     * Cached placement of one page at one zoom for mapPageToDevice. startX and startY are the
     * page's start in the content and pageSize is its zoomed size; the static offsets are shared
     * by every instance.
     */
    public static final class PageMetrics {
        public static float lastOffsetX;
        public static float lastOffsetY;
        public int startY;
        public int startX;
        public Size pageSize;
    }

    /**
     * Collects the settings for one load and turns them into view state in apply. Fields left
     * unset keep the defaults from the constructor.
     */
    public final class DocumentLoader {
        public final DocumentSource source;
        public final boolean antiAlias;
        public int spacingDp;
        public final PageLayoutMode fitPolicy;
        public final boolean fitEachPageFlag;
        public int startPage;
        public LoadListener listener;
        public LoadErrorListener loadErrorListener;
        public FirstRenderListener firstRenderListener;
        public PageChangeListener pageChangeListener;
        public final LinkHandler linkHandler;
        public boolean cacheEnabled;
        public boolean swipeEnabled = true;

        public DocumentLoader(DocumentSource source) {
            this.linkHandler = new LinkHandler(PdfView.this);
            this.startPage = 0;
            this.cacheEnabled = false;
            this.antiAlias = true;
            this.spacingDp = 0;
            this.fitPolicy = PageLayoutMode.WIDTH;
            // Unlike the view's own default, this loader fits each page by default.
            this.fitEachPageFlag = true;
            this.source = source;
        }

        /**
         * Before the view has a size, this only parks itself in pendingLoader, and onSizeChanged
         * calls it again. Otherwise it resets the view, installs callbacks and settings, and
         * starts the background open.
         */
        public final void apply() {
            if (!PdfView.this.sized) {
                PdfView.this.pendingLoader = this;
            } else {
                // reset(false) closes any previous document and sets recycled to true before the
                // check below.
                PdfView.this.reset(false);
                ViewCallbacks callbacks = PdfView.this.listeners;
                // The callbacks go into the empty ViewCallbacks that reset has just created.
                callbacks.listener = this.listener;
                callbacks.loadErrorListener = this.loadErrorListener;
                callbacks.viewer = this.pageChangeListener;
                callbacks.extra = null;
                callbacks.firstRenderListener = this.firstRenderListener;
                callbacks.linkHandler = this.linkHandler;
                PdfView.this.setSwipeEnabled(this.swipeEnabled);
                PdfView.this.setNightMode(false);
                PdfView.this.needsReset = true;
                PdfView.this.setDefaultPage(this.startPage);
                // Night mode, page snap and fling are always turned off on load.
                PdfView.this.cacheEnabled = this.cacheEnabled;
                PdfView.this.setScrollHandle(null);
                PdfView.this.antiAlias = this.antiAlias;
                PdfView.this.setSpacing(this.spacingDp);
                PdfView.this.setAutoSpacing(false);
                PdfView.this.setPageFitPolicy(this.fitPolicy);
                PdfView.this.setFitEachPage(this.fitEachPageFlag);
                PdfView.this.setPageSnap(false);
                PdfView.this.setPageFling(false);
                PdfView.this.scrolling = false;
                PdfView.this.pendingTextSelect = false;
                PdfView.this.removeSelector();
                if (!PdfView.this.recycled) {
                    throw new IllegalStateException("Don't call load on a PDF View without recycling it first.");
                } else {
                    PdfView.this.recycled = false;
                    // The task carries the source, a weak reference to this view, the core view
                    // and the open-error listener; reset clears that reference if the load is
                    // abandoned.
                    PdfView.this.renderTask = new RenderTask(PdfView.loadExecutor, PdfView.loadResultPoster);
                    PdfView.this.renderTask.source = this.source;
                    PdfView.this.renderTask.pageOrder = null;
                    PdfView.this.renderTask.cancelled = false;
                    PdfView.this.renderTask.viewRef = new WeakReference(PdfView.this);
                    PdfView.this.renderTask.password = null;
                    PdfView.this.renderTask.coreView = PdfView.this.coreView;
                    PdfView.this.renderTask.errorListener = PdfView.this.openErrorListener;

                    // The open runs on the shared executor and later reaches loadComplete or
                    // onLoadError, while this method returns at once.
                    PdfView.loadExecutor.execute(new RenderRunnable(PdfView.this.renderTask));
                    PdfView.this.selector = null;
                    PdfView.this.pressedSelector = null;
                    PdfView.this.quotes.clear();
                }
            }
        }
    }
}
