package render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.pdfium.common.DocFindWord;
import ru.quavilio.pdfviewer.PdfView;

/**
 * Draws the words found by a text search over the pages, the current one (index) stronger. The
 * results are kept in page order, as the search reports them.
 */
public final class FindHighlight extends View {
    public final PdfView parent;
    public final ArrayList<DocFindWord> results = new ArrayList<>();
    public int index = -1;
    private final Paint paint = new Paint();
    private final Paint currentPaint = new Paint();

    public FindHighlight(Context context, PdfView parent) {
        super(context);
        this.parent = parent;
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(80, 255, 200, 0);
        currentPaint.setStyle(Paint.Style.FILL);
        currentPaint.setARGB(120, 255, 100, 0);
    }

    /** Adds the words found on one page; a page already shown is not added twice. */
    public void addResults(int page, List<DocFindWord> words) {
        for (DocFindWord word : results) {
            if (word.getPageIndex() == page) {
                return;
            }
        }
        int at = results.size();
        while (at > 0 && results.get(at - 1).getPageIndex() > page) {
            at--;
        }
        results.addAll(at, words);
        for (int i = 0; i < results.size(); i++) {
            results.get(i).setIndex(i);
        }
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        for (int i = 0; i < results.size(); i++) {
            results.get(i).setSelected(i == index);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DocFindWord word : results) {
            if (word.getBounds() == null) {
                continue;
            }
            RectF rect = parent.mapPageToDevice(word.getPageIndex(), word.getBounds());
            if (rect.bottom < 0 || rect.top > getHeight() || rect.right < 0 || rect.left > getWidth()) {
                continue;
            }
            canvas.drawRect(rect, word.isSelected() ? currentPaint : paint);
        }
    }
}
