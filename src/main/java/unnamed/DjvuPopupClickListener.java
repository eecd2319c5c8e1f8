/*
 * Handles clicks on the items of a viewer popup menu. The action code fixed at construction picks
 * the behavior, and every branch first dismisses the popup. Codes 0 and 1 hand off to the host
 * activity, 2 wipes the selected bookmark or quote set, 3 and 4 expand or collapse the table of
 * contents, and any other code wipes the selected search history. The wipe branches read a
 * selection index from the viewer, save the emptied data through the BookDataStore singleton, then
 * clear and refresh the matching adapter so the on-screen list agrees with storage.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuSearchHistoryView;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchHistory;
import ru.quavilio.pdfviewer.PdfView;

public final class DjvuPopupClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 to 4, negative ones included, falls
     * to the search-history branch.
     */
    public final int action;
    public final DjvuViewer viewer;
    public final PopupWindow popupWindow;

    public DjvuPopupClickListener(final DjvuViewer viewer, final PopupWindow popupWindow, final int action) {
        this.action = action;
        this.viewer = viewer;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                // Dismissing before any null check closes the popup even when there is no book or
                // host and nothing else happens.
                popupWindow.dismiss();
                BookFile file = viewer.book;
                if (file != null) {
                    ActivityHolder callback = viewer.host;
                    if (callback != null) {
                        MainActivity activity = callback.activity;
                        // Opens the book by its first path; nothing happens when the viewer has no
                        // book or no host.
                        activity.handleBookPath(file.getFirstPath());
                    }
                }
                return;
            }
            case 1:
                popupWindow.dismiss();
                if (viewer.host != null) {
                    // This is a static call: the host is only checked for presence and is not
                    // passed on.
                    MainActivity.handleViewerMenu();
                }
                return;
            case 2: {
                popupWindow.dismiss();
                // Clears the bookmarks or the quotes, depending on the selected tab
                if (viewer.views.tabs.tabLayout.getSelectedTabPosition() == 1) {
                    // An index of -1 skips the whole clear, so the bookmark icon and list stay as
                    // they are.
                    if (viewer.bookmarkIndex != -1) {
                        BookDataStore store = BookDataStore.getInstance();
                        Bookmark bookmark = store.getBookmark(viewer.bookmarkIndex);
                        if (bookmark != null) {
                            // The icon is hidden and the list cleared even when no stored bookmark
                            // exists at this index.
                            bookmark.removeAll();
                            store.saveBookmarks();
                        }
                        viewer.views.content.bookmarkIcon.setVisibility(View.GONE);
                        ViewerPagerAdapter adapter = viewer.pagerAdapter;
                        BookmarksAdapter bookmarksAdapter = adapter.bookmarksAdapter;
                        bookmarksAdapter.items.clear();
                        bookmarksAdapter.refresh();
                        // Tells pager page 1, the page shown for tab 1, to update with this
                        // payload string.
                        adapter.notifyPage(1, "CHECK_PLACEHOLDER");
                    }
                } else if (viewer.views.tabs.tabLayout.getSelectedTabPosition() == 2 && viewer.quoteIndex != -1) {
                    BookDataStore store = BookDataStore.getInstance();
                    int quoteIndex = viewer.quoteIndex;
                    ArrayList quotes = store.quotes;
                    ((DjvuQuote) quotes.get(quoteIndex)).removeAll();
                    store.saveQuotes();
                    ViewerPagerAdapter adapter = viewer.pagerAdapter;
                    QuotesAdapter quotesAdapter = adapter.quotesAdapter;
                    quotesAdapter.items.clear();
                    quotesAdapter.refresh();
                    adapter.notifyPage(2, "CHECK_PLACEHOLDER");
                    // Quote highlights drawn on the page view are removed as well; each view is
                    // detached before the list is cleared, because clearing first would lose the
                    // references that removeView needs.
                    PdfView djvuView = viewer.views.content.djvuView;
                    ArrayList quoteViews = djvuView.quotes;
                    int size = quoteViews.size();
                    for (int i = 0; i < size; i++) {
                        djvuView.removeView((SelectionView) quoteViews.get(i));
                    }
                    quoteViews.clear();
                    // Dropping the pressed selector keeps a removed highlight from staying
                    // selected, and invalidateAll then redraws the page without the highlights.
                    djvuView.pressedSelector = null;
                    djvuView.invalidateAll();
                }
                return;
            }
            case 3:
                popupWindow.dismiss();
                viewer.pagerAdapter.tocAdapter.expandAll();
                return;
            case 4:
                popupWindow.dismiss();
                viewer.pagerAdapter.tocAdapter.collapseAll();
                return;
            default: {
                popupWindow.dismiss();
                int historyIndex = viewer.searchHistoryIndex;
                if (historyIndex != -1) {
                    DjvuSearchHistory history = (DjvuSearchHistory) viewer.searchHistoryList.get(historyIndex);
                    history.getSearchList().clear();
                    BookDataStore.getInstance().saveSearchHistory();
                    DjvuSearchHistoryView historyView = viewer.views.panel.searchHistoryView;
                    // A new adapter is built over the now empty list and a fresh click action,
                    // instead of notifying the old adapter.
                    historyView.binding.recyclerView.setAdapter(new SearchHistoryAdapter((ArrayList) history.getSearchList(), new SearchHistoryClickAction(3, historyView)));
                    historyView.updateView();
                }
                return;
            }
        }
    }
}
