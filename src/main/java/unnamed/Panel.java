/*
 * Finds the four views of the reader's search area under one root view and keeps them in final
 * fields, so other code reaches the search field and history without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuSearchHistoryView;
import ru.quavilio.djvureaderdocviewer.customviews.SearchPanel;

/** The reader's search panel: the search field and the book's earlier searches. */
public final class Panel {
    public final LinearLayout root;
    public final View backButton;
    public final SearchPanel searchPanel;
    public final DjvuSearchHistoryView searchHistoryView;

    public Panel(View root) {
        // Each id is searched under the root it is given, so that view must already be inflated;
        // an id not found there leaves its field null.
        this.root = root.findViewById(R.id.reader_search_layout);
        backButton = root.findViewById(R.id.reader_search_back);
        searchPanel = root.findViewById(R.id.reader_search_panel);
        searchHistoryView = root.findViewById(R.id.reader_search_history);
    }
}
