/*
 * Turns raw touches on a PdfView into reading gestures by passing every event to a
 * ScaleGestureDetector and a GestureDetector, and both detectors call back into this one object.
 * Drags pan the document and pinches or double taps change the zoom. Flings glide freely or snap
 * to the next page. Long presses start a text selection at the pressed letter, and confirmed taps
 * follow links, toggle saved quotes or show the viewer controls. The scaling and scrolling flags
 * carry state between callbacks, and onTouch uses them when the finger lifts to reload pages and
 * snap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.pdfviewer.PdfView;
import gesture.LinkHandler;
import listener.ViewControllerListener;

public final class PageGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Animator that onDown stops and that flings and page snaps drive; onDoubleTap uses the view's
     * own scroller field instead of this one.
     */
    public ScrollAnimator scroller;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Position of the latest ACTION_DOWN, with the coordinates truncated to whole pixels.
     */
    public Point lastTouchPoint;
    /**
     * True from onScaleBegin to onScaleEnd; while it is set, onScroll does not update the current
     * page.
     */
    public boolean scaling;
    /**
     * Set by onScroll and cleared on ACTION_UP in onTouch, where it triggers the post-drag page
     * reload and snap.
     */
    public boolean scrolling;
    /**
     * Never set by the constructor, so it starts false and onTouch ignores every event until
     * something enables it.
     */
    public boolean touchEnabled;
    public PdfView view;

    public PageGestureListener(PdfView view, ScrollAnimator scroller) {
        this.view = view;
        this.scroller = scroller;
        // Both detectors use this object as their callback, so every gesture method below is
        // reached only through onTouch.
        this.gestureDetector = new GestureDetector(view.getContext(), this);
        this.scaleDetector = new ScaleGestureDetector(view.getContext(), this);
        this.lastTouchPoint = new Point();
        // Registering last means the detectors already exist by the time the first event arrives.
        view.setOnTouchListener(this);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        PdfView djvuView = this.view;
        if (!djvuView.doubleTapEnabled) {
            return false;
        }
        ScrollAnimator defaultScroller = djvuView.scroller;
        if (djvuView.getZoom() < djvuView.getMidZoom()) {
            defaultScroller.animateZoom(ev.getX(), ev.getY(), djvuView.zoom, djvuView.getMidZoom());
        } else if (djvuView.getZoom() < djvuView.getMaxZoom()) {
            defaultScroller.animateZoom(ev.getX(), ev.getY(), djvuView.zoom, djvuView.getMaxZoom());
        } else {
            defaultScroller.animateZoom(djvuView.getWidth() / 2, djvuView.getHeight() / 2, djvuView.zoom, djvuView.minZoom);
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        ScrollAnimator defaultScroller = this.scroller;
        defaultScroller.flinging = false;
        defaultScroller.overScroller.forceFinished(true);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float minX;
        float minY;
        PdfView djvuView = this.view;
        if (!djvuView.swipeEnabled) {
            return false;
        }
        if (!djvuView.pageFling) {
            int currentXOffset = (int) djvuView.getCurrentXOffset();
            int currentYOffset = (int) djvuView.getCurrentYOffset();
            DjvuPageLayout pageLayout = djvuView.documentState;
            if (djvuView.swipeVertical) {
                // Offsets become more negative as content scrolls forward, so the limits run from
                // 0 down to minus the overflow. For example, a fit width of 1000 at zoom 2 in a
                // 1080-wide view gives minX = -920.
                minX = -(pageLayout.getFitSize().width * djvuView.zoom - djvuView.getWidth());
                minY = -(pageLayout.scaledLength(djvuView.getZoom()) - djvuView.getHeight());
            } else {
                minX = -(pageLayout.scaledLength(djvuView.getZoom()) - djvuView.getWidth());
                minY = -(pageLayout.getFitSize().height * djvuView.zoom - djvuView.getHeight());
            }
            this.scroller.startFling(currentXOffset, currentYOffset, (int) velocityX, (int) velocityY, (int) minX, 0, (int) minY, 0);
            return true;
        }
        // Page start and end in offset space. For example, a page starting at 3000 with length
        // 2000 gives pageOffset -3000 and pageEnd -5000.
        float pageOffset = -djvuView.documentState.getPageOffset(djvuView.currentPage, djvuView.zoom);
        float pageEnd = pageOffset - djvuView.documentState.getPageLength(djvuView.currentPage, djvuView.zoom);
        boolean withinBounds = false;
        if (djvuView.swipeVertical) {
            // The page counts as within bounds only if it overflows the viewport on both sides
            // along the swipe axis: its start lies before the current offset and its end lies
            // beyond the offset minus the view size.
            if (pageOffset > djvuView.currentYOffset && pageEnd < djvuView.currentYOffset - djvuView.getHeight()) {
                withinBounds = true;
            }
        } else if (pageOffset > djvuView.currentXOffset && pageEnd < djvuView.currentXOffset - djvuView.getWidth()) {
            withinBounds = true;
        }
        if (withinBounds) {
            // The current page is larger than the screen: fling inside its bounds
            int currentXOffset = (int) djvuView.getCurrentXOffset();
            int currentYOffset = (int) djvuView.getCurrentYOffset();
            DjvuPageLayout pageLayout = djvuView.documentState;
            float pageOffset2 = -pageLayout.getPageOffset(djvuView.getCurrentPage(), djvuView.getZoom());
            float pageEnd2 = pageOffset2 - pageLayout.getPageLength(djvuView.getCurrentPage(), djvuView.getZoom());
            // The arguments are reused as the fling's max bounds: pageOffset2 is maxX and
            // pageOffset is maxY. Along the swipe axis the max is the page start and the min is
            // the page end plus the view size, while the cross axis max is 0. For example, with a
            // start of -3000, an end of -5000 and a height of 1200, the vertical range is -3800 to
            // -3000.
            if (djvuView.swipeVertical) {
                minX = -(pageLayout.getFitSize().width * djvuView.zoom - djvuView.getWidth());
                minY = pageEnd2 + djvuView.getHeight();
                pageOffset = pageOffset2;
                pageOffset2 = 0.0f;
            } else {
                minX = pageEnd2 + djvuView.getWidth();
                minY = -(pageLayout.getFitSize().height * djvuView.zoom - djvuView.getHeight());
                pageOffset = 0.0f;
            }
            this.scroller.startFling(currentXOffset, currentYOffset, (int) velocityX, (int) velocityY, (int) minX, (int) pageOffset2, (int) minY, (int) pageOffset);
        } else {
            float absVelocityX = Math.abs(velocityX);
            float absVelocityY = Math.abs(velocityY);
            boolean vertical = djvuView.swipeVertical;
            // A snap happens only when the fling is mostly along the swipe axis; a mostly sideways
            // fling does nothing.
            if (vertical ? absVelocityY > absVelocityX : absVelocityX > absVelocityY) {
                // Snap to the neighbouring page in the fling direction
                int direction = (vertical ? velocityY > 0.0f : velocityX > 0.0f) ? -1 : 1;
                float distance;
                if (vertical) {
                    distance = e2.getY() - e1.getY();
                } else {
                    distance = e2.getX() - e1.getX();
                }
                // Both coordinates are shifted by the same distance along the swipe axis, scaled
                // by the zoom, to estimate the page the drag came from.
                float referenceX = djvuView.getCurrentXOffset() - djvuView.getZoom() * distance;
                float referenceY = djvuView.getCurrentYOffset() - djvuView.getZoom() * distance;
                int predictedPage = djvuView.getPageIndexAt(referenceX, referenceY);
                // The target is clamped to the valid pages. For example, with 10 pages, a
                // predicted page of 9 and a direction of +1, the result stays 9.
                int targetPage = Math.max(0, Math.min(djvuView.getPageCount() - 1, predictedPage + direction));
                float offset = djvuView.getPageOffset(targetPage, djvuView.getPageVisibility(targetPage));
                ScrollAnimator actionScroller = this.scroller;
                PdfView djvuView2 = actionScroller.view;
                if (djvuView2.swipeVertical) {
                    // The offset is negated because the view scrolls with negative offsets, and
                    // the axis comes from the animator's own view.
                    actionScroller.animateY(djvuView2.getCurrentYOffset(), -offset);
                } else {
                    actionScroller.animateX(djvuView2.getCurrentXOffset(), -offset);
                }
                // This flag is set while the gesture detector is still handling the ACTION_UP, so
                // the later check in onTouch sees it and skips setScrolling(false) and snapToPage.
                actionScroller.animating = true;
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        PdfView djvuView = this.view;
        float x = e.getX();
        float y = e.getY();
        if (djvuView.selector != null) {
            djvuView.removeSelector();
        }
        ArrayList arrayList = djvuView.quotes;
        int size = arrayList.size();
        int i = 0;
        // Only the first selected quote is cleared, and listeners are told that no quote is
        // selected any more.
        while (i < size) {
            SelectionView selectionView = (SelectionView) arrayList.get(i);
            if (!selectionView.getSelected()) {
                i++;
            } else {
                selectionView.selected = false;
                selectionView.invalidate();
                djvuView.pressedSelector = null;
                djvuView.notifyQuoteSelect(false);
                break;
            }
        }
        if (djvuView.selector == null) {
            SelectionView selector = new SelectionView(djvuView);
            djvuView.selector = selector;
            PdfView view = selector.parent;
            int page = view.getPageAt(x, y);
            // When getPageAt returns -1 the press is off every page, so the selector is added with
            // its start and end pages left unset.
            if (page != -1) {
                SelectionRange start = selector.start;
                start.page = page;
                SelectionRange end = selector.end;
                end.page = page;
                LineSegment segment = selector.loadLetters(page);
                // A null segment means the page has no letters to select, so nothing is
                // highlighted.
                if (segment != null) {
                    List<SelectionLetter> sls = (List<SelectionLetter>) segment.letters;
                    selector.letterMap.put(page, segment);
                    int segmentPage = segment.page;
                    int line = -1;
                    int selCharIndex = -1;
                    int j = 0;
                    search:
                    for (; j < sls.size(); j++) {
                        SelectionLetter sl = sls.get(j);
                        int newLine = sl.group;
                        // Each line is tested once, using the bounds of its first letter: a
                        // vertical segment checks the x range and a horizontal segment checks the
                        // y range. Only a matching line gets the per-letter hit test.
                        if (newLine != line) {
                            RectF rect = view.mapPageToDevice(segmentPage, sl.bounds);
                            boolean coordinatesInRange = false;
                            if (segment.vertical) {
                                coordinatesInRange = rect.right >= x && rect.left <= x;
                            } else {
                                coordinatesInRange = rect.top <= y && rect.bottom >= y;
                            }
                            if (coordinatesInRange) {
                                // Scan the letters of this line, sharing the index with the outer loop
                                for (; j < sls.size(); j++) {
                                    SelectionLetter sl2 = sls.get(j);
                                    if (sl2.group != newLine) {
                                        break;
                                    }
                                    RectF rect2 = view.mapPageToDevice(segmentPage, sl2.bounds);
                                    if (rect2.contains(x, y)) {
                                        selCharIndex = j;
                                        break search;
                                    }
                                }
                                // j is on the next line's first letter (or past the end): the
                                // outer loop's step brings it back there.
                                j--;
                            }
                            line = newLine;
                        }
                    }
                    // No letter contained the point, so nothing is selected and the indices keep
                    // their earlier values.
                    if (selCharIndex >= 0) {
                        sls.get(selCharIndex).selected = true;
                        start.index = selCharIndex;
                        end.index = selCharIndex;
                        // The press widens to a word only when the hit letter's text is null or
                        // empty and it is itself a word character. The selection spreads left and
                        // right within the same line group while the letters stay word characters.
                        // For example, hit 5 with word letters 3 to 7 gives start 3 and end 7.
                        if (sls.get(selCharIndex).text == null || sls.get(selCharIndex).text.isEmpty()) {
                            if (sls.get(selCharIndex).isWordChar()) {
                                try {
                                    for (int s2 = selCharIndex; s2 >= 0; s2--) {
                                        SelectionLetter letter = sls.get(s2);
                                        if (letter.group != sls.get(selCharIndex).group || !letter.isWordChar()) break;
                                        letter.selected = true;
                                        if (start.index > s2) start.index = s2;
                                        if (end.index < s2) end.index = s2;
                                    }
                                    for (int s2 = selCharIndex; s2 < sls.size(); s2++) {
                                        SelectionLetter letter = sls.get(s2);
                                        if (letter.group != sls.get(selCharIndex).group || !letter.isWordChar()) break;
                                        letter.selected = true;
                                        if (start.index > s2) start.index = s2;
                                        if (end.index < s2) end.index = s2;
                                    }
                                } catch (Exception ignored) {}
                            }
                        }
                        // The indices are final by this point, so the selection handles can be
                        // positioned from them.
                        selector.updateArrows();
                    }
                    // The highlight is refreshed only when both ends hold valid letter indices.
                    if (start.index >= 0 && end.index >= 0) {
                        djvuView.updateSelectionHighlight(true);
                    }
                }
            }
            djvuView.addView(djvuView.selector);
        }
        djvuView.listeners.getClass();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        PdfView djvuView = this.view;
        float targetZoom = djvuView.getZoom() * scaleFactor;
        float minZoom = Math.min(1.0f, djvuView.getMinZoom());

        float maxZoom = Math.min(10.0f, djvuView.getMaxZoom());

        if (targetZoom < minZoom) {
            scaleFactor = minZoom / djvuView.getZoom();
        } else if (targetZoom > maxZoom) {
            scaleFactor = maxZoom / djvuView.getZoom();
        }
        PointF center = new PointF(detector.getFocusX(), detector.getFocusY());
        djvuView.zoomCenteredAt(djvuView.zoom * scaleFactor, center);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.view.setScrolling(true);
        this.scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        PdfView djvuView = this.view;
        djvuView.setScrolling(false);
        djvuView.loadPages();
        djvuView.getScrollHandle();
        this.scaling = false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PdfView djvuView = this.view;
        djvuView.setScrolling(true);
        ViewControllerListener onControllerVisibilityListener = djvuView.viewControllerListener;
        if (onControllerVisibilityListener != null) {
            ((DjvuViewer)onControllerVisibilityListener).showPageControls();
        }
        this.scrolling = true;
        if (djvuView.zoom != djvuView.minZoom || djvuView.swipeEnabled) {
            float dx = -distanceX;
            float dy = -distanceY;
            if (PdfView.scrollLocked) {
                if (djvuView.swipeVertical) {
                    dx = 0.0f;
                } else {
                    dy = 0.0f;
                }
            }
            djvuView.moveTo(djvuView.currentXOffset + dx, djvuView.currentYOffset + dy);
        }
        // During a pinch the page index is left alone, because the zoom is changing the offsets
        // too.
        if (this.scaling) {
            return true;
        }
        djvuView.updatePageForOffset();
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        boolean handled = false;
        PdfView djvuView = this.view;

        djvuView.listeners.getClass();

        float x = ev.getX();
        float y = ev.getY();
        DjvuPageLayout pageLayout = djvuView.documentState;
        if (pageLayout != null) {
            int pageIdx = djvuView.getPageAt(x, y);
            if (pageIdx != -1) {
                // The checked index is used only for the link lookup, while the link bounds are
                // still mapped with the raw page index.
                int checkedPageIndex = pageLayout.checkPageIndex(pageIdx);
                for (Object item : pageLayout.core.getPageLinks(pageLayout.document, checkedPageIndex)) {
                    PageLink link = (PageLink) item;
                    RectF areaRect = djvuView.mapPageToDevice(pageIdx, link.bounds);
                    // The first link containing the tap wins, and the tap counts as handled even
                    // when no link handler is set.
                    if (areaRect.contains(x, y)) {
                        LinkHandler handler = djvuView.listeners.linkHandler;
                        if (handler != null) {
                            PdfView djvuViewBase = handler.view;

                            final String uri = link.uri;
                            final Integer page = link.page;
                            // A link without a URI jumps inside the document if it has a page. A
                            // link with a URI opens in an external app through ACTION_VIEW, but
                            // only when some activity can resolve the intent; otherwise a warning
                            // is logged.
                            if (uri == null || uri.isEmpty()) {
                                if (page != null) {
                                    djvuViewBase.jumpToPage(page, false);
                                }
                            } else {
                                Uri webpage = Uri.parse(uri);
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                                Context context = djvuViewBase.getContext();

                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                } else {
                                    Log.w("ck1", "No activity found for URI: " + uri);
                                }
                            }
                        }
                        handled = true;
                        break;
                    }
                }
            }
        }
        boolean quoteTouched = false;
        float x1 = ev.getX();
        float y1 = ev.getY();
        // If a quote is already selected, this tap only deselects it. Otherwise the first quote
        // whose selected letters cover the point becomes selected and listeners are notified.
        if (djvuView.documentState != null && djvuView.getQuotes().size() != 0) {
            SelectionView deselectedQuote = null;
            Iterator<SelectionView> quotesIterator = djvuView.getQuotes().iterator();
            while (quotesIterator.hasNext()) {
                SelectionView arrowLct = quotesIterator.next();
                if (!arrowLct.getSelected()) continue;
                arrowLct.selected = false;
                arrowLct.invalidate();
                djvuView.pressedSelector = null;
                djvuView.notifyQuoteSelect(false);
                deselectedQuote = arrowLct;
                break;
            }
            if (deselectedQuote != null) {
                quoteTouched = true;
            } else {
                SelectionView foundQuote = null;
                for (SelectionView quote : djvuView.getQuotes()) {
                    // The device rectangles are rebuilt from page coordinates on every tap, so
                    // they follow the current zoom and scroll.
                    List<RectF> letterRects = new ArrayList<>();
                    Map<Integer, LineSegment> lettersMap = quote.getLetters();
                    for (Map.Entry<Integer, LineSegment> entry : lettersMap.entrySet()) {
                        int pageIdx = entry.getKey();
                        for (SelectionLetter letter : (List<SelectionLetter>) entry.getValue().letters) {
                            if (letter.selected) {
                                RectF rect = djvuView.mapPageToDevice(pageIdx, letter.bounds);
                                letterRects.add(rect);
                            }
                        }
                    }
                    boolean containsPoint = false;
                    for (RectF rectangle : letterRects) {
                        if (rectangle.contains(x1, y1)) {
                            containsPoint = true;
                            break;
                        }
                    }
                    if (containsPoint) {
                        foundQuote = quote;
                        break;
                    }
                }
                if (foundQuote != null) {
                    foundQuote.selected = true;
                    foundQuote.invalidate();
                    djvuView.pressedSelector = foundQuote;
                    djvuView.notifyQuoteSelect(true);
                    quoteTouched = true;
                }
            }
        }

        // The click goes through performClick first. An open selector is closed; if there is none,
        // hidden controls are shown, and if the controls are already visible, the page controls
        // are shown.
        if (!handled && !quoteTouched) {
            djvuView.getScrollHandle();
            djvuView.performClick();
            if (djvuView.getSelector() != null) {
                djvuView.removeSelector();
            } else {
                final ViewControllerListener onControlsVisibilityListener = djvuView.viewControllerListener;
                if (onControlsVisibilityListener != null) {
                    DjvuViewer viewer = (DjvuViewer) onControlsVisibilityListener;
                    if (viewer.controlsHidden) {
                        viewer.showControls();
                    } else {
                        viewer.showPageControls();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PdfView djvuView = this.view;
        if (!this.touchEnabled) {
            return false;
        }
        // getAction() is not masked, so
        // pointer-indexed multi-touch actions never match these values.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchPoint.set((int) event.getX(), (int) event.getY());
        }
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            event.getAction();
        }
        boolean scaleHandled = this.scaleDetector.onTouchEvent(event);
        boolean gestureHandled = this.gestureDetector.onTouchEvent(event) || scaleHandled;
        // When the finger lifts after a drag, pages are always reloaded. Scrolling is ended and
        // the view snaps to a page only if no fling or page animation was started, since those
        // finish the motion themselves.
        if (event.getAction() == MotionEvent.ACTION_UP && this.scrolling) {
            this.scrolling = false;
            ScrollAnimator actionScroller = this.scroller;
            if (!actionScroller.flinging && !actionScroller.animating) {
                djvuView.setScrolling(false);
            }
            djvuView.loadPages();
            djvuView.getScrollHandle();
            if (!actionScroller.flinging && !actionScroller.animating) {
                djvuView.snapToPage();
            }
        }
        djvuView.getClass();
        return gestureHandled;
    }
}
