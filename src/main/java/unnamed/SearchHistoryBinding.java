package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;

/**
 * A list and its empty state (reader_list_page.xml): the pages of the contents panel and the
 * search history. view is the text of the empty state.
 */
public final class SearchHistoryBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final View view;

    public SearchHistoryBinding(View root) {
        this.root = (FrameLayout) root;
        recyclerView = root.findViewById(R.id.reader_list);
        emptyLayout = root.findViewById(R.id.reader_list_empty);
        view = root.findViewById(R.id.reader_list_empty_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    /** Shows the list, or the empty state when its adapter has nothing; returns whether it is empty. */
    public boolean showEmptyState() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        return empty;
    }

    public static SearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SearchHistoryBinding(inflater.inflate(R.layout.reader_list_page, parent, false));
    }
}
