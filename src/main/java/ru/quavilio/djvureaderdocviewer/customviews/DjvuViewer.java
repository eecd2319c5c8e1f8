/*
 * Wires every control of the reader in the constructor and keeps the open book's state in public
 * fields, which the listener and task classes read and write. openBook resets that state, finds
 * the book's bookmarks, quotes and search history in BookDataStore by its sha1, and ends by
 * running DjvuViewerTask 1. loadComplete, the LoadListener callback, takes the page count, fills
 * the contents, draws the saved quotes and shows the page alone. setMode switches the panels over
 * the page. onBack unwinds them in order: popup, panel, selection, then the book. resetView and
 * closeDocument bring the reader back to an empty state.
 */
package ru.quavilio.djvureaderdocviewer.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapters.PageAdapter;
import listener.LoadListener;
import listener.QuoteSelectListener;
import listener.LoadErrorListener;
import listener.FirstRenderListener;
import listener.TextSelectionListener;
import listener.ViewControllerListener;
import listener.PageChangeListener;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuInfo;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchHistory;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchPage;
import ru.quavilio.djvureaderdocviewer.types.ScrollType;
import ru.quavilio.pdfviewer.PdfView;
import unnamed.ActivityHolder;
import unnamed.AppPrefs;
import unnamed.SelectionView;
import unnamed.BookDataStore;
import unnamed.BrightnessGestureListener;
import unnamed.BrightnessSeekListener;
import unnamed.DialogManager;
import unnamed.DjvuContainerListener;
import unnamed.DjvuPopupClickListener;
import unnamed.DjvuViewerTask;
import unnamed.PageSearchTask;
import unnamed.ProgressHelper;
import unnamed.SearchAdapter;
import unnamed.TaskRunnable;
import unnamed.TaskRunnable2;
import unnamed.TocEntry;
import unnamed.TouchHandler;
import unnamed.ViewerBinding;
import unnamed.ViewerPagerAdapter;
import ru.quavilio.djvureaderdocviewer.App;

/**
 * The reader (screen DJVU_READER): the page view (PdfView) with its controls, the contents panel
 * (table of contents, bookmarks, quotes, search results) and the search panel. openBook shows a
 * book; mode picks what is shown over the page: 0 the page, 1 the contents panel, 2 the search
 * panel, 3 the search results, 4 the progress of opening.
 */
public class DjvuViewer extends FrameLayout implements LoadListener, LoadErrorListener, PageChangeListener, FirstRenderListener,
        QuoteSelectListener, TextSelectionListener, ViewControllerListener, DjvuContainerListener {
    public ViewerBinding views;
    /** The activity; set by MainActivity. */
    public ActivityHolder host;
    /** Enabled while the reader is shown, so that back goes to onBack. */
    public OnBackPressedCallback backCallback;
    public BookFile book;
    /** Which copy of the book (its detail) is open. */
    public int detailIndex;
    /**
     * Page indexes are 0-based: the counter shows currentPage + 1.
     */
    public int currentPage;
    public int pageCount;
    public boolean keepLastPage = true;
    /** The last page shown, which the book reopens at. */
    public int lastPage;
    /**
     * Set to currentPage by showControls just before DjvuViewerTask 0 is posted.
     */
    public int thumbnailPosition;
    public int scrollType = ScrollType.VERTICAL;
    public boolean nightMode;
    /**
     * Ranges from 0 to 1. applyBrightness reads it from PREF_CURRENT_BRIGHTNESS and shows it on
     * the seek bar as 0 to 255, so 0.5 becomes 127.
     */
    public float brightness = 0.5f;
    /**
     * Starts true. showControls clears it and showPageControls sets it again.
     */
    public boolean controlsHidden = true;
    /** The chapter bar stays over the page after a jump from the table of contents. */
    public boolean searchVisible;
    /**
     * Cleared by openBook for each book.
     */
    public boolean openFailed;
    /** The table of contents, flattened in book order. */
    public final ArrayList tocItems = new ArrayList();
    public TocEntry currentTocItem;
    public TextView tocTitle;
    public ImageView bookmarkIcon;
    public View controlsView;
    public RecyclerView pagesList;
    /**
     * Posts work to the main thread; used here for tasks that must run after the current call
     * returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Hides the brightness indicator. */
    public Runnable hideControls;
    /** The vertical swipe at the left edge that sets the brightness. */
    public GestureDetector gestureDetector;
    /**
     * The selection or quote menu now open, or null. resetHighlight dismisses it, and showPopupAt
     * does nothing while it is null.
     */
    public PopupWindow popup;
    /**
     * Holds DjvuSearchPage items in the order the task adds them. showSearchResult walks this list
     * to turn a page into a word index across the whole book.
     */
    public final ArrayList searchResults = new ArrayList();
    public SearchAdapter searchAdapter;
    /**
     * clearSearch detaches this task by setting its callback to null rather than stopping it, so
     * the task may keep running on App.executor.
     */
    public PageSearchTask searchTask;
    public String searchQuery = "";
    public ViewerPagerAdapter pagerAdapter;
    /**
     * Each index is -1 until openBook looks it up in BookDataStore by the book's sha1.
     */
    public int bookmarkIndex = -1;
    public int quoteIndex = -1;
    public int searchHistoryIndex = -1;
    /**
     * openBook replaces this with the store's own searchHistory list, so entries fetched through
     * searchHistoryIndex are the store's.
     */
    public ArrayList searchHistoryList = new ArrayList();
    /**
     * Takes the values 0 to 4, as setMode lists them. onBack treats 4 like 0.
     */
    public int mode;

    public DjvuViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.reader_viewer, this, true);
        // In the layout editor only the layout is inflated: views and every binding and listener
        // below stay unset.
        if (isInEditMode()) {
            return;
        }
        views = new ViewerBinding(this);
        tocTitle = views.readerBinding.tocTitle;
        bookmarkIcon = views.content.bookmarkIcon;
        controlsView = views.readerBinding.controlsView;
        pagesList = views.readerBinding.thumbnailList;
        // The page strip scrolls sideways.
        pagesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        searchAdapter = new SearchAdapter(this);
        pagerAdapter = new ViewerPagerAdapter(this);
        views.tabs.pager.setAdapter(pagerAdapter);
        // Tab titles come from ViewerPagerAdapter.TITLES by position. The rest of this class takes
        // tab 0 as contents, 1 as bookmarks, 2 as quotes and 3 as search.
        new TabLayoutMediator(views.tabs.tabLayout, views.tabs.pager, (tab, position) -> tab.setText(ViewerPagerAdapter.TITLES[position])).attach();

        PdfView page = views.readerBinding.djvuView;
        page.setOnQuoteSelectListener(this);
        page.setOnTextSelectionListener(this);
        page.setOnViewControllerListener(this);
        // Two pages side by side in landscape, the cover alone (PdfView.isDoublePage).
        page.twoPageEnabled = true;
        page.firstPageSingle = true;

        views.toolbar.backButton.setOnClickListener(v -> onBack());
        views.toolbar.searchButton.setOnClickListener(v -> setMode(2));
        views.toolbar.addBookmarkButton.setOnClickListener(v -> addBookmark());
        views.toolbar.contentsButton.setOnClickListener(v -> setMode(1));
        // Each tap inflates a new popup. DjvuPopupClickListener action 0 is bound to the book-info
        // item and action 1 to settings, both with the window so it can be closed.
        views.toolbar.menuButton.setOnClickListener(v -> {
            ScrollView menu = (ScrollView) LayoutInflater.from(getContext()).inflate(R.layout.reader_popup_menu, null, false);
            PopupWindow window = ProgressHelper.showScrollPopup(v, menu, true);
            menu.findViewById(R.id.reader_menu_book_info).setOnClickListener(new DjvuPopupClickListener(this, window, 0));
            menu.findViewById(R.id.reader_menu_settings).setOnClickListener(new DjvuPopupClickListener(this, window, 1));
        });
        views.tabs.closeButton.setOnClickListener(v -> setMode(0));
        // What the contents menu offers depends on the selected tab. Expand and collapse appear
        // only on tab 0 and clear only on tabs 1 and 2. On tab 3 the method returns before any
        // popup is shown.
        views.tabs.menuButton.setOnClickListener(v -> {
            ScrollView menu = (ScrollView) LayoutInflater.from(getContext()).inflate(R.layout.reader_popup_contents, null, false);
            int tab = views.tabs.tabLayout.getSelectedTabPosition();
            menu.findViewById(R.id.reader_menu_expand_all).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
            menu.findViewById(R.id.reader_menu_collapse_all).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
            menu.findViewById(R.id.reader_menu_clear).setVisibility(tab == 1 || tab == 2 ? View.VISIBLE : View.GONE);
            if (tab == 3) {
                return;
            }
            PopupWindow window = ProgressHelper.showScrollPopup(v, menu, true);
            menu.findViewById(R.id.reader_menu_expand_all).setOnClickListener(new DjvuPopupClickListener(this, window, 3));
            menu.findViewById(R.id.reader_menu_collapse_all).setOnClickListener(new DjvuPopupClickListener(this, window, 4));
            menu.findViewById(R.id.reader_menu_clear).setOnClickListener(new DjvuPopupClickListener(this, window, 2));
        });
        views.panel.backButton.setOnClickListener(v -> setMode(0));
        // Only a submitted search runs; it is also added to the book's history. Typing alone does
        // nothing.
        views.panel.searchPanel.setListener(new SearchPanel.Listener() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onSearch(String text) {
                search(text, true);
            }
        });
        views.controls.goToPageButton.setOnClickListener(v -> DialogManager.getInstance().showNoteDialog(getContext()));
        views.controls.nightModeButton.setOnClickListener(v -> setNightMode(!nightMode));
        // Flips between the two scroll types. The button is relabelled and snapping and flinging
        // are applied before DjvuViewerTask 2 runs.
        views.controls.scrollTypeButton.setOnClickListener(v -> {
            scrollType = scrollType == ScrollType.VERTICAL ? ScrollType.HORIZONTAL : ScrollType.VERTICAL;
            updateControls();
            applyScrollType();
            new DjvuViewerTask(this, 2).run();
        });

        hideControls = () -> views.readerBinding.brightnessLayout.setVisibility(View.GONE);
        gestureDetector = new GestureDetector(context, new BrightnessGestureListener(this));
        // Touches on the brightness strip go to TouchHandler 0; gestureDetector above holds the
        // swipe listener.
        views.readerBinding.brightnessArea.setOnTouchListener(new TouchHandler(0, this));
        views.controls.seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // The auto flag counts as true when it has never been set, so the first tap turns auto
        // off. applyBrightness then applies the new state and updates the icon.
        views.controls.brightnessAutoButton.setOnClickListener(v -> {
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.putBoolean("PREF_BRIGHTNESS_AUTO", !prefs.prefs.getBoolean("PREF_BRIGHTNESS_AUTO", true));
            applyBrightness();
        });
        // Labels the buttons for the starting state: day mode and vertical scrolling.
        updateControls();
    }

    /** Shows copy detail of book at page, with its bookmarks, quotes and searches. */
    public void openBook(BookFile book, int detail, int page) {
        this.book = book;
        this.detailIndex = detail;
        // currentPage and lastPage both start at the requested page. pageCount stays 0 until
        // loadComplete, and while it is 0 addBookmark and turnPage do nothing.
        this.currentPage = page;
        this.lastPage = page;
        this.pageCount = 0;
        this.openFailed = false;
        this.searchVisible = false;
        BookDataStore store = BookDataStore.getInstance();
        String sha1 = book.getSha1();
        // These indexes point into BookDataStore's lists for this sha1. Every later bookmark,
        // quote and search-history change goes through them.
        bookmarkIndex = store.bookmarkIndex(sha1);
        quoteIndex = store.quoteIndex(sha1);
        searchHistoryIndex = store.searchHistoryIndex(sha1);
        searchHistoryList = store.searchHistory;
        pagerAdapter.bookmarksAdapter.items = store.getBookmark(bookmarkIndex).getBookmarkList();
        pagerAdapter.bookmarksAdapter.refresh();
        pagerAdapter.quotesAdapter.items = store.quotes.get(quoteIndex).getQuotes();
        pagerAdapter.quotesAdapter.refresh();
        // The previous book's contents are dropped here; loadComplete fills them again for the new
        // book.
        tocItems.clear();
        currentTocItem = null;
        pagerAdapter.tocAdapter.setEntries(new ArrayList<>());
        // Detaches any running search, empties the results and resets the search tab's title.
        clearSearch();
        // The history view is given this book's list of searches only, found by
        // searchHistoryIndex.
        views.panel.searchHistoryView.setViewer(this, ((DjvuSearchHistory) searchHistoryList.get(searchHistoryIndex)).getSearchList());
        String title = book.getTitle();
        // Falls back to the copy's file name when the book has no title: a title of null or ""
        // with path dir/a.djvu shows a.djvu.
        views.toolbar.title.setText(title == null || title.isEmpty() ? new File(book.getPath(detail)).getName() : title);
        // The tabs header copies the toolbar text, fallback included.
        views.tabs.title.setText(views.toolbar.title.getText());
        views.readerBinding.root.setVisibility(View.VISIBLE);
        // The bookmark mark stays hidden until updateBookmarkIcon finds a bookmark on the shown
        // page.
        bookmarkIcon.setVisibility(View.GONE);
        applyBrightness();
        new DjvuViewerTask(this, 1).run();
    }

    /** The document is open: its contents, quotes and page strip are shown. */
    @Override
    public void loadComplete(int pageCount) {
        this.pageCount = pageCount;
        PdfView page = views.readerBinding.djvuView;
        // The activity's DjvuInfo gets the real page count and is saved. This is skipped when no
        // host or info is set.
        if (host != null && host.activity.currentInfo != null) {
            DjvuInfo info = host.activity.currentInfo;
            info.setMaxPages(pageCount);
            BookDataStore.getInstance().saveInfo(info);
        }
        // addEntries flattens the tree into tocItems, which goToTocEntry and the chapter bar's
        // checks use. The contents tab gets the tree itself.
        List<TocEntry> toc = page.getTableOfContents();
        addEntries(toc);
        pagerAdapter.tocAdapter.setEntries(toc);
        // The book's saved quotes are drawn only now that the page view holds the document, each
        // one as a SelectionView.
        for (Object item : pagerAdapter.quotesAdapter.items) {
            addQuoteView((DjvuQuote.QuoteData) item);
        }
        // The page strip starts at the page the book was opened at.
        pagesList.setAdapter(new PageAdapter(this, currentPage));
        // Pager pages 0 to 2 are the contents, bookmarks and quotes tabs, and each is told its
        // data changed. The search tab (3) is left as it is.
        for (int i = 0; i < 3; i++) {
            pagerAdapter.notifyPage(i, "CHECK_PLACEHOLDER");
        }
        page.setNightMode(nightMode);
        page.doubleTapEnabled = true;
        applyScrollType();
        // In this order: the opening progress is hidden, the controls are enabled, every panel is
        // closed and the page is shown without controls.
        views.progressBinding.root.setVisibility(View.GONE);
        setControlsEnabled(true);
        setMode(0);
        showPageControls();
        // Posted rather than run, so DjvuViewerTask 4 runs only after this callback has returned.
        handler.post(new DjvuViewerTask(this, 4));
    }

    /**
     * Walks depth-first, each parent before its children, so tocItems follows book order. A with
     * children A1 and A2, followed by B, gives A, A1, A2, B.
     */
    private void addEntries(List<TocEntry> entries) {
        for (TocEntry entry : entries) {
            tocItems.add(entry);
            if (entry.children != null) {
                addEntries(entry.children);
            }
        }
    }

    /**
     * Each quote view is kept in page.quotes and also added as a child of the page; deleteQuote
     * removes it from both.
     */
    private void addQuoteView(DjvuQuote.QuoteData quote) {
        PdfView page = views.readerBinding.djvuView;
        SelectionView view = new SelectionView(page, quote);
        page.quotes.add(view);
        page.addView(view);
    }

    /** The first part of the book has been drawn. */
    @Override
    public void onInitiallyRendered(int pageCount) {
        showPageNumber();
    }

    /** What is shown over the page: 0 nothing, 1 contents, 2 search, 3 search results, 4 progress. */
    public void setMode(int mode) {
        this.mode = mode;
        // The tabs panel serves both mode 1 and mode 3. Mode 3 also jumps to the search tab
        // without animation.
        views.tabs.root.setVisibility(mode == 1 || mode == 3 ? View.VISIBLE : View.GONE);
        views.panel.root.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        views.progressBinding.root.setVisibility(mode == 4 ? View.VISIBLE : View.GONE);
        if (mode == 3) {
            views.tabs.pager.setCurrentItem(3, false);
        }
        // Opening the search panel refreshes the history view so its menu button matches the list,
        // then focuses the input. Every other mode closes the panel's input.
        if (mode == 2) {
            views.panel.searchHistoryView.updateView();
            views.panel.searchPanel.input.requestFocus();
        } else {
            views.panel.searchPanel.close();
        }
        // Any panel closes the selection menu; mode 0 leaves it open.
        if (mode != 0) {
            resetHighlight();
        }
    }

    /** Shows the controls over the page, the page strip at the shown page. */
    public void showControls() {
        // Opening the controls clears searchVisible. Once they close again, the chapter bar stays
        // hidden until searchVisible is set anew.
        controlsHidden = false;
        searchVisible = false;
        views.controlsPanel.root.setVisibility(View.VISIBLE);
        // With the controls open, the chapter bar shows only for books that have a table of
        // contents.
        views.readerBinding.controlsView.setVisibility(tocItems.isEmpty() ? View.GONE : View.VISIBLE);
        updateControls();
        // thumbnailPosition is set before DjvuViewerTask 0 is posted, so the task sees the page
        // shown now.
        thumbnailPosition = currentPage;
        handler.post(new DjvuViewerTask(this, 0));
    }

    /** Shows the page alone: the controls are hidden. */
    public void showPageControls() {
        controlsHidden = true;
        views.controlsPanel.root.setVisibility(View.GONE);
        // Without the controls, the chapter bar stays only when searchVisible is set and the book
        // has contents.
        views.readerBinding.controlsView.setVisibility(searchVisible && !tocItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setControlsEnabled(boolean enabled) {
        ProgressHelper.setEnabledRecursive(views.controlsPanel.root, enabled);
    }

    private void updateControls() {
        views.controls.nightModeButton.setText(nightMode ? R.string.reader_menu_day_mode : R.string.reader_menu_night_mode);
        views.controls.scrollTypeButton.setText(scrollType == ScrollType.VERTICAL ? R.string.reader_menu_scroll_horizontal : R.string.reader_menu_scroll_vertical);
        PdfView page = views.readerBinding.djvuView;
        // Reads the 0-based page from the page view itself: index 4 of 120 pages gives the counter
        // 5 and 120.
        views.readerBinding.pageCounter.setText(getContext().getString(R.string.reader_page_counter, page.getCurrentPage() + 1, pageCount));
    }

    /**
     * Pages scrolled across move one at a time: a fling turns a page and a scroll that ends between
     * two pages snaps to one. Pages scrolled down move freely.
     */
    private void applyScrollType() {
        PdfView page = views.readerBinding.djvuView;
        boolean horizontal = scrollType == ScrollType.HORIZONTAL;
        page.setPageSnap(horizontal);
        page.setPageFling(horizontal);
    }

    public void setNightMode(boolean on) {
        nightMode = on;
        views.readerBinding.djvuView.setNightMode(on);
        // Forces a redraw so the new colours show at once.
        views.readerBinding.djvuView.invalidate();
        updateControls();
    }

    /** The screen brightness as the settings say: the system's, or the reader's own. */
    public void applyBrightness() {
        AppPrefs prefs = AppPrefs.getInstance();
        // Auto defaults to true and the level to 0.5. In auto mode the window override is
        // BRIGHTNESS_OVERRIDE_NONE, so the system level applies. Otherwise the stored level, for
        // example 0.5, is set on the window.
        boolean auto = prefs.prefs.getBoolean("PREF_BRIGHTNESS_AUTO", true);
        brightness = prefs.prefs.getFloat("PREF_CURRENT_BRIGHTNESS", 0.5f);
        views.controls.seekBar.setProgress((int) (brightness * 255));
        views.controls.brightnessAutoButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                auto ? R.drawable.reader_ic_brightness_auto : R.drawable.ic_brightness_manual_off, getContext().getTheme()));
        // Only an Activity has a window whose brightness can be set. In any other context the seek
        // bar and the icon are still updated.
        if (getContext() instanceof Activity) {
            ProgressHelper.setScreenBrightness((Activity) getContext(), auto ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness);
        }
    }

    public void goToPage(int page) {
        views.readerBinding.djvuView.jumpToPage(page, false);
    }

    /** The next or previous page, for the volume keys. */
    public void turnPage(boolean forward) {
        // Does nothing until the document has loaded, while pageCount is 0. Unlike goToPage, this
        // passes true to jumpToPage.
        if (pageCount > 0) {
            views.readerBinding.djvuView.jumpToPage(currentPage + (forward ? 1 : -1), true);
        }
    }

    public void goToTocEntry(int index) {
        // index refers to the flattened tocItems, not the tree. Indexes out of range are ignored.
        if (index >= 0 && index < tocItems.size()) {
            goToPage(((TocEntry) tocItems.get(index)).pageIndex);
        }
    }

    /** Shows "page of pages" over the page for a moment, and in the controls. */
    public void showPageNumber() {
        // The counter in the controls is always set, but the panel over the page only shows once
        // the page count is known.
        String text = getContext().getString(R.string.reader_page_counter, currentPage + 1, pageCount);
        views.readerBinding.pageCounter.setText(text);
        if (pageCount > 0) {
            views.readerBinding.infoPanel.show(text);
        }
    }

    // ---- bookmarks

    public void addBookmark() {
        Bookmark bookmarks = BookDataStore.getInstance().getBookmark(bookmarkIndex);
        // Nothing is added before the document has a page count, or when the store has no bookmark
        // list for the book.
        if (bookmarks == null || pageCount == 0) {
            return;
        }
        bookmarks.addBookmark(getContext(), currentPage);
        BookDataStore.getInstance().saveBookmarks();
        pagerAdapter.bookmarksAdapter.refresh();
        // Tab 1 is the bookmarks tab.
        pagerAdapter.notifyPage(1, "CHECK_PLACEHOLDER");
        updateBookmarkIcon();
        if (host != null) {
            host.showMessage(R.string.reader_bookmark_added);
        }
    }

    /** Deletes bookmark id of the open book (BookmarkActionListener, the bookmark dialog). */
    public void onBookmarkSelected(int id) {
        Bookmark bookmarks = BookDataStore.getInstance().getBookmark(bookmarkIndex);
        if (bookmarks == null) {
            return;
        }
        // The bookmark is saved and the list, its tab and the page mark are all updated, in the
        // same order as addBookmark.
        bookmarks.removeBookmark(id);
        BookDataStore.getInstance().saveBookmarks();
        pagerAdapter.bookmarksAdapter.refresh();
        pagerAdapter.notifyPage(1, "CHECK_PLACEHOLDER");
        updateBookmarkIcon();
    }

    public void renameBookmark(int id, String name) {
        Bookmark bookmarks = BookDataStore.getInstance().getBookmark(bookmarkIndex);
        if (bookmarks == null) {
            return;
        }
        bookmarks.updateBookmarkName(id, name);
        BookDataStore.getInstance().saveBookmarks();
        pagerAdapter.bookmarksAdapter.refresh();
    }

    /** With the full version, the mark shows on a page with a bookmark (PdfView.goToPage, bookmark edits). */
    public void updateBookmarkIcon() {
        // For users without the full version the mark keeps its last state, and openBook hides it
        // for each book.
        if (!AppPrefs.getInstance().isPremium()) {
            return;
        }
        Bookmark bookmarks = BookDataStore.getInstance().getBookmark(bookmarkIndex);
        boolean marked = false;
        if (bookmarks != null) {
            for (Bookmark.BookmarkData bookmark : bookmarks.getBookmarkList()) {
                // With |= the mark stays once any bookmark matches: bookmarks on pages 3 and 7
                // with page 7 shown give true.
                marked |= bookmark.getPageNum() == currentPage;
            }
        }
        bookmarkIcon.setVisibility(marked ? View.VISIBLE : View.GONE);
    }

    // ---- quotes

    /** Keeps the selection as a quote of the open book, drawn on the page from now on. */
    public DjvuQuote.QuoteData addQuote(SelectionView locator) {
        DjvuQuote quotes = BookDataStore.getInstance().quotes.get(quoteIndex);
        // The quote is stored under the page where the selection begins.
        DjvuQuote.QuoteData quote = quotes.addQuote(locator, locator.getText(), locator.getBeginSelect().page);
        BookDataStore.getInstance().saveQuotes();
        // The selection and its menu are dropped before the saved quote gets its own view on the
        // page.
        removeSelection();
        addQuoteView(quote);
        pagerAdapter.quotesAdapter.refresh();
        // Tab 2 is the quotes tab.
        pagerAdapter.notifyPage(2, "CHECK_PLACEHOLDER");
        if (host != null) {
            host.showMessage(R.string.reader_quote_added);
        }
        return quote;
    }

    public void updateQuoteNote(int id, String note) {
        DjvuQuote quotes = BookDataStore.getInstance().quotes.get(quoteIndex);
        quotes.updateQuoteNote(id, note);
        BookDataStore.getInstance().saveQuotes();
        pagerAdapter.quotesAdapter.refresh();
    }

    public void deleteQuote(int id) {
        DjvuQuote quotes = BookDataStore.getInstance().quotes.get(quoteIndex);
        quotes.removeQuote(id);
        BookDataStore.getInstance().saveQuotes();
        PdfView page = views.readerBinding.djvuView;
        // An explicit iterator lets matching views be removed during the walk. Each view with this
        // id leaves both the list and the page, and pressedSelector is cleared if it points at one
        // of them.
        Iterator iterator = page.quotes.iterator();
        while (iterator.hasNext()) {
            SelectionView view = (SelectionView) iterator.next();
            if (view.quote != null && view.quote.getId() == id) {
                iterator.remove();
                page.removeView(view);
                if (page.pressedSelector == view) {
                    page.pressedSelector = null;
                }
            }
        }
        // Redraws the page without the deleted quote.
        page.invalidateAll();
        pagerAdapter.quotesAdapter.refresh();
        pagerAdapter.notifyPage(2, "CHECK_PLACEHOLDER");
    }

    /** Drops the text selection and its menu. */
    public void removeSelection() {
        resetHighlight();
        views.readerBinding.djvuView.removeSelector();
    }

    // ---- selection menus

    /** The text selection moved (show) or is being changed or is gone: its menu follows. */
    public void updateHighlight(boolean show, PointF start, PointF end, float offsetX, float offsetY) {
        // The old menu is always closed first. A new one is posted (TaskRunnable2 7) only when
        // show is set and a selection exists. The points and offsets are not used here.
        resetHighlight();
        SelectionView selector = views.readerBinding.djvuView.selector;
        if (show && selector != null) {
            handler.post(new TaskRunnable2(7, this, selector));
        }
    }

    /** Closes the menu of the selection or of a quote. */
    public void resetHighlight() {
        if (popup != null) {
            // popup is cleared before dismiss, so any call back into this method during dismiss
            // finds no popup to close.
            PopupWindow window = popup;
            popup = null;
            window.dismiss();
        }
    }

    /**
     * Shows popup (with content) over the selection that runs from start to end, or under it when
     * there is no room above; offsetY keeps it clear of the selection's handles.
     */
    public void showPopupAt(View content, PointF start, PointF end, float offsetX, float offsetY) {
        if (popup == null || !isAttachedToWindow()) {
            return;
        }
        PdfView page = views.readerBinding.djvuView;
        int[] origin = new int[2];
        page.getLocationInWindow(origin);
        // 8dp converted to pixels, for example 16 at density 2.
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // With a 16px gap and a 100px-tall menu, a selection starting at y=300 places the menu at
        // 184. A selection starting at y=50 gives -66, so the menu goes under the selection's end,
        // at end.y + offsetY + 16.
        float y = start.y - height - gap;
        if (y < 0) {
            y = end.y + offsetY + gap;
        }
        // The menu is then pulled up to stay inside the page, but never above 0.
        if (y + height > page.getHeight()) {
            y = Math.max(0, page.getHeight() - height);
        }
        // x is kept between 0 and page width minus menu width: a 300px menu on a 1080px page
        // starts at 780 at most.
        float x = Math.max(0, Math.min(start.x + offsetX, page.getWidth() - width));
        // The position is computed within the page, so the page's origin in the window is added.
        popup.showAtLocation(page, Gravity.NO_GRAVITY, origin[0] + (int) x, origin[1] + (int) y);
    }

    // ---- search

    /** Searches the book for query; addToHistory keeps the query in the book's search history. */
    public void search(String query, boolean addToHistory) {
        // A null query becomes empty; spaces around the query are trimmed before it is shown,
        // stored or searched.
        query = query == null ? "" : query.trim();
        views.panel.searchPanel.setText(query);
        // An empty query still runs a search but is never added to the history.
        if (addToHistory && !query.isEmpty()) {
            ((DjvuSearchHistory) searchHistoryList.get(searchHistoryIndex)).addToHistory(query);
            BookDataStore.getInstance().saveSearchHistory();
            // The history list was changed in place, so its adapter is told directly.
            RecyclerView.Adapter adapter = views.panel.searchHistoryView.binding.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The old search is cleared before the new query is stored, because clearSearch also
        // empties searchQuery.
        clearSearch();
        searchQuery = query;
        views.searchBinding.emptyLayout.setVisibility(View.GONE);
        views.searchBinding.recyclerView.setVisibility(View.VISIBLE);
        // The search tab is shown before the task starts, so results appear there as they come.
        setMode(3);
        searchTask = new PageSearchTask(this, query);
        App.executor.execute(searchTask);
    }

    private void clearSearch() {
        if (searchTask != null) {
            searchTask.callback = null;
            searchTask = null;
        }
        searchQuery = "";
        searchResults.clear();
        searchAdapter.results.clear();
        searchAdapter.notifyDataSetChanged();
        views.readerBinding.djvuView.setFindIndex(-1);
        // With the results emptied, the search tab goes back to its bare title.
        updatePageCounter();
    }

    /** The number of pages found, on the search tab. */
    public void updatePageCounter() {
        TabLayout.Tab tab = views.tabs.tabLayout.getTabAt(3);
        if (tab != null) {
            String title = getContext().getString(R.string.reader_tab_search);
            // With four pages found the tab reads its title followed by " (4)". The count is of
            // pages, not of words.
            tab.setText(searchResults.isEmpty() ? title : title + " (" + searchResults.size() + ")");
        }
    }

    /** Shows a page of the search results, its first word found marked. */
    public void showSearchResult(DjvuSearchPage result) {
        // The page view counts found words across the whole book. The index is the number of words
        // on result pages before this one: pages 2 (3 words) and 5 (2 words) with page 9 chosen
        // give 5, the first word on page 9.
        int index = 0;
        for (Object item : searchResults) {
            DjvuSearchPage page = (DjvuSearchPage) item;
            if (page.getPage() < result.getPage()) {
                index += page.getWords().size();
            }
        }
        // The panel is closed and the controls hidden before the jump, so the marked word is not
        // covered.
        setMode(0);
        showPageControls();
        goToPage(result.getPage());
        views.readerBinding.djvuView.setFindIndex(index);
    }

    // ---- closing

    public File getBookFile() {
        // Returns null when no book is open; otherwise the path of the open copy.
        return book == null ? null : new File(book.getPath(detailIndex));
    }

    /** Back: closes a menu or panel, then the selection, then the book. */
    public void onBack() {
        PdfView page = views.readerBinding.djvuView;
        if (popup != null) {
            resetHighlight();
        } else if (mode != 0 && mode != 4) {
            setMode(0);
        } else if (page.selector != null) {
            page.removeSelector();
        } else if (host != null) {
            host.activity.closeBook();
        }
    }

    /** Puts the reader back as a newly opened one leaves it: no panel, menu, search or selection. */
    public void resetView() {
        resetHighlight();
        clearSearch();
        setMode(0);
        showPageControls();
        views.readerBinding.djvuView.removeSelector();
    }

    /** Closes the document; the page area is hidden until the next book. */
    public void closeDocument() {
        views.readerBinding.djvuView.reset(false);
        pagesList.setAdapter(null);
        tocItems.clear();
        // book is set to null so that getBookFile returns null. TaskRunnable 5 runs last, after
        // this state is cleared.
        book = null;
        pageCount = 0;
        new TaskRunnable(5, this).run();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (backCallback != null) {
            // isShown also checks every ancestor, so back is intercepted only while the reader is
            // actually visible, whichever view changed.
            backCallback.setEnabled(isShown());
        }
    }
}
