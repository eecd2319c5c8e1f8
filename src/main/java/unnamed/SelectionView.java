package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import render.SelectionInfo;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;
import ru.quavilio.pdfviewer.PdfView;

/**
 * A run of selected letters over the pages of a PdfView, drawn over them: the text selection
 * (PdfView.selector, with a handle at each end that can be dragged) or a saved quote
 * (PdfView.quotes). letterMap holds each page's letters by page; start and end are the letters the
 * selection began and ended on, in either order.
 */
public class SelectionView extends View {
    public final PdfView parent;
    public final SelectionRange start = new SelectionRange();
    public final SelectionRange end = new SelectionRange();
    public final Map<Integer, LineSegment> letterMap = new TreeMap<>();
    /** A quote that is tapped, and so shows its menu. */
    public boolean selected;
    /** The saved quote drawn here, or null for the text selection. */
    public DjvuQuote.QuoteData quote;
    /** How far the selection menu keeps from the ends: below the handles. */
    public SelectionInfo bounds;
    private final Paint paint = new Paint();
    private final Paint handlePaint = new Paint();
    private final float handleRadius;
    /** 1 while the start handle is dragged, 2 for the end handle. */
    private int dragging;

    public SelectionView(PdfView parent) {
        super(parent.getContext());
        this.parent = parent;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        handleRadius = 10 * getResources().getDisplayMetrics().density;
        bounds = new SelectionInfo(0f, 2 * handleRadius);
        paint.setStyle(Paint.Style.FILL);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setARGB(255, 33, 150, 243);
    }

    /** The view of a saved quote, with the letters and ends it was made from. */
    public SelectionView(PdfView parent, DjvuQuote.QuoteData quote) {
        this(parent);
        this.quote = quote;
        letterMap.putAll(quote.getQuoteLetters());
        start.page = quote.getStartPage();
        start.index = quote.getStartIndex();
        end.page = quote.getEndPage();
        end.index = quote.getEndIndex();
    }

    public boolean getSelected() {
        return selected;
    }

    public Map<Integer, LineSegment> getLetters() {
        return letterMap;
    }

    private boolean startFirst() {
        return start.page < end.page || (start.page == end.page && start.index <= end.index);
    }

    /** The end that comes first in the book. */
    public SelectionRange getBeginSelect() {
        return startFirst() ? start : end;
    }

    public SelectionRange getEndSelect() {
        return startFirst() ? end : start;
    }

    /**
     * The letters of a page, built from its words: each word's rectangle is split evenly among its
     * characters, and a space (or a line break, at the end of a line) follows each word. Returns
     * null for a page without text.
     */
    public LineSegment loadLetters(int page) {
        DjvuPageLayout layout = parent.documentState;
        if (layout == null || layout.checkPageIndex(page) < 0) {
            return null;
        }
        List<SelectionLetter> words = layout.core.getPageLetters(layout.document, layout.checkPageIndex(page));
        if (words == null || words.isEmpty()) {
            return null;
        }
        List<SelectionLetter> letters = new ArrayList<>();
        for (int w = 0; w < words.size(); w++) {
            SelectionLetter word = words.get(w);
            if (word.text == null || word.text.isEmpty() || word.bounds == null) {
                continue;
            }
            RectF rect = word.bounds;
            int count = word.text.length();
            float step = rect.width() / count;
            for (int i = 0; i < count; i++) {
                SelectionLetter letter = new SelectionLetter();
                letter.symbol = word.text.charAt(i);
                letter.bounds = new RectF(rect.left + step * i, rect.top, rect.left + step * (i + 1), rect.bottom);
                letter.group = word.group;
                letters.add(letter);
            }
            if (w + 1 < words.size()) {
                SelectionLetter gap = new SelectionLetter();
                gap.symbol = words.get(w + 1).group == word.group ? ' ' : '\n';
                gap.bounds = new RectF(rect.right, rect.top, rect.right, rect.bottom);
                gap.group = word.group;
                letters.add(gap);
            }
        }
        if (letters.isEmpty()) {
            return null;
        }
        return new LineSegment(page, letters, layout.core.isPageVertical(layout.document, page));
    }

    /** Marks the letters from the first end to the last as selected, then draws them again. */
    public void updateArrows() {
        SelectionRange begin = getBeginSelect();
        SelectionRange last = getEndSelect();
        for (Map.Entry<Integer, LineSegment> entry : letterMap.entrySet()) {
            int page = entry.getKey();
            List<SelectionLetter> letters = entry.getValue().letters;
            for (int i = 0; i < letters.size(); i++) {
                boolean afterBegin = page > begin.page || (page == begin.page && i >= begin.index);
                boolean beforeEnd = page < last.page || (page == last.page && i <= last.index);
                letters.get(i).selected = afterBegin && beforeEnd;
            }
        }
        invalidate();
    }

    /** The selected text, in book order. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (LineSegment segment : letterMap.values()) {
            for (SelectionLetter letter : segment.letters) {
                if (letter.selected) {
                    text.append(letter.symbol);
                }
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append('\n');
            }
        }
        return text.toString().trim();
    }

    private SelectionLetter letterAt(SelectionRange range) {
        LineSegment segment = letterMap.get(range.page);
        if (segment == null || range.index < 0 || range.index >= segment.letters.size()) {
            return null;
        }
        return segment.letters.get(range.index);
    }

    /** The top left corner of the first selected letter, in view pixels. */
    public PointF getStartPoint() {
        SelectionRange begin = getBeginSelect();
        SelectionLetter letter = letterAt(begin);
        if (letter == null) {
            return new PointF();
        }
        RectF rect = parent.mapPageToDevice(begin.page, letter.bounds);
        return new PointF(rect.left, rect.top);
    }

    /** The bottom right corner of the last selected letter, in view pixels. */
    public PointF getEndPoint() {
        SelectionRange last = getEndSelect();
        SelectionLetter letter = letterAt(last);
        if (letter == null) {
            return new PointF();
        }
        RectF rect = parent.mapPageToDevice(last.page, letter.bounds);
        return new PointF(rect.right, rect.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (quote == null) {
            paint.setARGB(70, 33, 150, 243);
        } else if (selected) {
            paint.setARGB(110, 255, 152, 0);
        } else {
            paint.setARGB(80, 255, 235, 59);
        }
        for (Map.Entry<Integer, LineSegment> entry : letterMap.entrySet()) {
            for (SelectionLetter letter : entry.getValue().letters) {
                if (letter.selected && letter.bounds != null) {
                    RectF rect = parent.mapPageToDevice(entry.getKey(), letter.bounds);
                    if (rect.bottom >= 0 && rect.top <= getHeight()) {
                        canvas.drawRect(rect, paint);
                    }
                }
            }
        }
        if (quote == null && letterAt(start) != null && letterAt(end) != null) {
            PointF begin = getStartPoint();
            PointF last = getEndPoint();
            canvas.drawCircle(begin.x, begin.y + handleRadius, handleRadius, handlePaint);
            canvas.drawCircle(last.x, last.y + handleRadius, handleRadius, handlePaint);
        }
    }

    /** The text selection's handles can be dragged; every other touch goes on to the PdfView. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (quote != null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (letterAt(start) == null || letterAt(end) == null) {
                    return false;
                }
                PointF begin = getStartPoint();
                PointF last = getEndPoint();
                float reach = 3 * handleRadius;
                if (Math.hypot(x - last.x, y - last.y - handleRadius) < reach) {
                    dragging = startFirst() ? 2 : 1;
                } else if (Math.hypot(x - begin.x, y - begin.y - handleRadius) < reach) {
                    dragging = startFirst() ? 1 : 2;
                } else {
                    return false;
                }
                parent.setTextSelecting(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    moveEnd(dragging == 1 ? start : end, x, y - 2 * handleRadius);
                }
                return dragging != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) {
                    return false;
                }
                dragging = 0;
                parent.setTextSelecting(false);
                return true;
            default:
                return dragging != 0;
        }
    }

    /** Moves one end of the selection to the letter nearest to (x, y). */
    private void moveEnd(SelectionRange range, float x, float y) {
        int page = parent.getPageAt(x, y);
        if (page < 0) {
            return;
        }
        LineSegment segment = letterMap.get(page);
        if (segment == null) {
            segment = loadLetters(page);
            if (segment == null) {
                return;
            }
            letterMap.put(page, segment);
        }
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < segment.letters.size(); i++) {
            SelectionLetter letter = segment.letters.get(i);
            if (!letter.isWordChar()) {
                continue;
            }
            RectF rect = parent.mapPageToDevice(page, letter.bounds);
            double dx = x < rect.left ? rect.left - x : (x > rect.right ? x - rect.right : 0);
            double dy = y < rect.top ? rect.top - y : (y > rect.bottom ? y - rect.bottom : 0);
            // A letter on the finger's line wins over a nearer one on another line.
            double distance = dy * 1000 + dx;
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        if (nearest >= 0) {
            range.page = page;
            range.index = nearest;
            for (int p = Math.min(start.page, end.page) + 1; p < Math.max(start.page, end.page); p++) {
                if (!letterMap.containsKey(p)) {
                    LineSegment between = loadLetters(p);
                    if (between != null) {
                        letterMap.put(p, between);
                    }
                }
            }
            updateArrows();
        }
    }
}
