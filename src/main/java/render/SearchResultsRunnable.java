package render;

import android.widget.RelativeLayout;

import java.util.List;

import ru.quavilio.pdfium.common.DocFindWord;
import ru.quavilio.pdfviewer.PdfView;

/** Shows the words found on one page over the view, on the main thread. */
public final class SearchResultsRunnable implements Runnable {
    public final PdfView view;
    public final int page;
    public final List<DocFindWord> results;

    public SearchResultsRunnable(PdfView view, int page, List<DocFindWord> results) {
        this.view = view;
        this.page = page;
        this.results = results;
    }

    @Override
    public void run() {
        if (view.documentState == null) {
            return;
        }
        if (view.findHighlight == null) {
            view.findHighlight = new FindHighlight(view.getContext(), view);
            view.addView(view.findHighlight, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        view.findHighlight.addResults(page, results);
    }
}
