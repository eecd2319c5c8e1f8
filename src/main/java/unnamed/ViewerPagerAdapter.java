/*
 * Feeds the contents panel's ViewPager2 four fixed pages, each a prebuilt list with an empty-state
 * text. The constructor inflates three pages, reuses the viewer's search page as the fourth, and
 * wires each list to its adapter. Each position has its own view type, so onCreateViewHolder hands
 * out that page's single view, detaching it from any old parent first. Binding and a
 * CHECK_PLACEHOLDER payload both refresh the empty state, except on the search page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/**
 * The pages of the reader's contents panel: 0 table of contents, 1 bookmarks, 2 quotes, 3 search
 * results. Each page is a list with its empty state (SearchHistoryBinding), made once.
 */
public final class ViewerPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TITLES and EMPTY_TEXTS are indexed by page position, so their order must match pages.
     */
    public static final int[] TITLES = {R.string.reader_tab_contents, R.string.reader_tab_bookmarks, R.string.reader_tab_quotes, R.string.reader_tab_search};
    private static final int[] EMPTY_TEXTS = {R.string.reader_empty_contents, R.string.reader_empty_bookmarks, R.string.reader_empty_quotes, R.string.search_no_results};

    public final DjvuViewer viewer;
    public final TocAdapter tocAdapter;
    public final BookmarksAdapter bookmarksAdapter;
    public final QuotesAdapter quotesAdapter;
    public final SearchHistoryBinding[] pages = new SearchHistoryBinding[4];

    public ViewerPagerAdapter(DjvuViewer viewer) {
        this.viewer = viewer;
        tocAdapter = new TocAdapter(viewer);
        bookmarksAdapter = new BookmarksAdapter(viewer);
        quotesAdapter = new QuotesAdapter(viewer);
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(viewer.getContext());
        for (int i = 0; i < 3; i++) {
            pages[i] = SearchHistoryBinding.inflate(inflater, null);
        }
        // The viewer's views must already be built when this constructor runs, because the search
        // page is taken from them.
        pages[3] = viewer.views.searchBinding;
        pages[0].recyclerView.setAdapter(tocAdapter);
        pages[1].recyclerView.setAdapter(bookmarksAdapter);
        pages[2].recyclerView.setAdapter(quotesAdapter);
        pages[3].recyclerView.setAdapter(viewer.searchAdapter);
        for (int i = 0; i < 4; i++) {
            ((TextView) pages[i].view).setText(EMPTY_TEXTS[i]);
            // ViewPager2 requires its pages to fill it, and views inflated without a parent have
            // no layout params, so full-size params are set here.
            pages[i].root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Tells a page that its list changed: payload "CHECK_PLACEHOLDER" shows the list, or the empty
     * state when the list has nothing.
     */
    public void notifyPage(int position, Object payload) {
        if ("CHECK_PLACEHOLDER".equals(payload)) {
            checkPlaceholder(position);
        }
    }

    private void checkPlaceholder(int position) {
        // The search page (position 3) never has its empty state refreshed here.
        if (position == 3) {
            return;
        }
        pages[position].showEmptyState();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each page its own view type, so a holder is never reused
        // for another page.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = pages[viewType].root;
        // A view can have only one parent, and addView throws otherwise, so the page is detached
        // before it is handed out again.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        checkPlaceholder(position);
    }

    @Override
    public int getItemCount() {
        return pages.length;
    }
}
