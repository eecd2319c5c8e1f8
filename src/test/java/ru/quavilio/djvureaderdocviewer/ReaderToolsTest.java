package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import unnamed.AppPrefs;
import unnamed.DialogManager;

/** The reader's tools (issue 5): text search, selection and copy, quotes, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest extends ReaderScreen {
    /** "Hello", the first word of page 1, in page pixels. */
    private static final RectF HELLO = new RectF(50, 60, 150, 100);

    private void search(String query) {
        reader.views.toolbar.searchButton.performClick();
        reader.views.panel.searchPanel.input.setText(query);
        reader.views.panel.searchPanel.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
    }

    private RecyclerView results() {
        return reader.views.searchBinding.recyclerView;
    }

    private String stored(String key) {
        return AppPrefs.getInstance().prefs.getString(key, "");
    }

    @Test
    public void searchShowsThePagesFoundAndMarksTheWords() throws IOException {
        open("sample.djvu");
        search("h");
        assertTrue(isShown(reader.views.tabs.root));
        assertEquals(3, reader.views.tabs.pager.getCurrentItem());
        assertEquals(1, results().getAdapter().getItemCount());
        assertEquals(text(R.string.reader_tab_search) + " (1)", reader.views.tabs.tabLayout.getTabAt(3).getText().toString());
        View row = results().findViewHolderForAdapterPosition(0).itemView;
        assertEquals(text(R.string.reader_page_number, 1), ((TextView) row.findViewById(R.id.reader_search_page)).getText().toString());
        // Both words of page 1 that begin with "h", each in its context.
        String found = ((TextView) row.findViewById(R.id.reader_search_text)).getText().toString();
        assertTrue(found, found.contains("hello DjVu world") && found.contains("line here"));
        reader.goToPage(2);
        row.performClick();
        TestSupport.settle();
        assertFalse(isShown(reader.views.tabs.root));
        assertEquals(0, page.getCurrentPage());
        assertEquals(2, page.findHighlight.results.size());
        assertEquals(0, page.findHighlight.index);
        Bitmap bitmap = drawPage();
        int marked = pixel(bitmap, 0, HELLO.left, HELLO.top, HELLO.right, HELLO.bottom);
        assertNotEquals(Color.BLACK, marked);
    }

    @Test
    public void anEmptyQueryFindsNothing() throws IOException {
        open("sample.djvu");
        search("  ");
        assertEquals(0, results().getAdapter().getItemCount());
        assertTrue(isShown(reader.views.searchBinding.emptyLayout));
        assertEquals(text(R.string.search_no_results), ((TextView) reader.views.searchBinding.view).getText().toString());
        assertEquals(0, reader.views.panel.searchHistoryView.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aQueryWithoutMatchSaysSoAndIsKept() throws IOException {
        open("sample.djvu");
        search("xyz");
        assertEquals(0, results().getAdapter().getItemCount());
        assertTrue(isShown(reader.views.searchBinding.emptyLayout));
        assertEquals(text(R.string.search_no_results), ((TextView) reader.views.searchBinding.view).getText().toString());
        assertEquals(text(R.string.reader_tab_search), reader.views.tabs.tabLayout.getTabAt(3).getText().toString());
        assertTrue(stored("PREF_DJVU_SEARCH_HISTORY_LIST").contains("\"xyz\""));
    }

    @Test
    public void theSearchHistorySearchesAgainAndClears() throws IOException {
        open("sample.djvu");
        search("another");
        reader.views.toolbar.searchButton.performClick();
        TestSupport.settle();
        RecyclerView history = reader.views.panel.searchHistoryView.binding.recyclerView;
        assertTrue(isShown(history));
        assertEquals(1, history.getAdapter().getItemCount());
        View entry = history.findViewHolderForAdapterPosition(0).itemView;
        entry.performClick();
        TestSupport.settle();
        assertEquals(1, results().getAdapter().getItemCount());
        assertEquals("another", reader.searchQuery);

        reader.views.toolbar.searchButton.performClick();
        reader.views.panel.searchHistoryView.menuButton.performClick();
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.reader_menu_clear_history).performClick();
        TestSupport.settle();
        history = reader.views.panel.searchHistoryView.binding.recyclerView;
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(isShown(reader.views.panel.searchHistoryView.binding.emptyLayout));
        assertFalse(stored("PREF_DJVU_SEARCH_HISTORY_LIST").contains("another"));
    }

    /** A long press on a word of page 1 (page pixels): it is selected and its menu shows. */
    private View select(RectF word) {
        RectF area = page.mapPageToDevice(0, word);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(MotionEvent.ACTION_UP, area.centerX(), area.centerY(), down);
        TestSupport.settle();
        return reader.popup.getContentView();
    }

    @Test
    public void aLongPressSelectsAWordToCopy() throws IOException {
        open("sample.djvu");
        View menu = select(HELLO);
        assertEquals("Hello", page.selector.getText());
        menu.findViewById(R.id.txv_selection_copy).performClick();
        TestSupport.settle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(text(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertNull(page.selector);
        assertNull(reader.popup);
    }

    private RecyclerView quotes() {
        return contentsList(2);
    }

    @Test
    public void aSelectionBecomesAQuoteDrawnOnThePage() throws IOException {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        TestSupport.settle();
        assertEquals(text(R.string.reader_quote_added), message());
        assertTrue(stored("PREF_QUOTES_LIST").contains("\"Hello\""));
        assertEquals(1, page.quotes.size());
        int drawn = pixel(drawPage(), 0, HELLO.left, HELLO.top, HELLO.right, HELLO.bottom);
        assertTrue(Color.red(drawn) > Color.blue(drawn));
        RecyclerView list = quotes();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello", rowText(list, 0, R.id.reader_quote_text));
        reader.goToPage(2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle();
        assertFalse(isShown(reader.views.tabs.root));
        assertEquals(0, page.getCurrentPage());
    }

    private void saveNote(String note) {
        AlertDialog dialog = DialogManager.getInstance().dialog;
        ((TextView) dialog.findViewById(R.id.edt_quote_note)).setText(note);
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aQuoteWithANote() throws IOException {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_note).performClick();
        TestSupport.settle();
        saveNote("first word");
        assertTrue(stored("PREF_QUOTES_LIST").contains("\"first word\""));
        RecyclerView list = quotes();
        assertEquals(text(R.string.reader_quote_note, "first word"), rowText(list, 0, R.id.reader_quote_note));
    }

    /** Opens the menu of row 0 of a contents list and clicks one of its options. */
    private void rowMenu(RecyclerView list, int menuButton, int option) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(menuButton).performClick();
        TestSupport.settle();
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(option).performClick();
        TestSupport.settle();
    }

    @Test
    public void theQuoteMenuEditsTheNoteAndDeletes() throws IOException {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        TestSupport.settle();
        RecyclerView list = quotes();
        rowMenu(list, R.id.reader_quote_menu, R.id.btn_quote_edit_note);
        saveNote("later");
        assertEquals(text(R.string.reader_quote_note, "later"), rowText(list, 0, R.id.reader_quote_note));
        rowMenu(list, R.id.reader_quote_menu, R.id.btn_quote_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(page.quotes.isEmpty());
        assertFalse(stored("PREF_QUOTES_LIST").contains("Hello"));
        assertEquals(Color.BLACK, pixel(drawPage(), 0, HELLO.left, HELLO.top, HELLO.right, HELLO.bottom));
    }

    @Test
    public void clearAllRemovesTheBooksQuotes() throws IOException {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        select(new RectF(170, 60, 260, 100)).findViewById(R.id.txv_selection_highlight).performClick();
        TestSupport.settle();
        assertEquals(2, page.quotes.size());
        RecyclerView list = quotes();
        contentsMenu(R.id.reader_menu_clear);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(isShown(reader.pagerAdapter.pages[2].emptyLayout));
        assertTrue(page.quotes.isEmpty());
        assertFalse(stored("PREF_QUOTES_LIST").contains("Hello"));
    }

    private RecyclerView addBookmarkAt(int index) {
        reader.goToPage(index);
        TestSupport.settle();
        reader.views.toolbar.addBookmarkButton.performClick();
        TestSupport.settle();
        return contentsList(1);
    }

    @Test
    public void aBookmarkKeepsTheShownPage() throws IOException {
        open("sample.djvu");
        RecyclerView list = addBookmarkAt(1);
        assertEquals(text(R.string.reader_bookmark_added), message());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(text(R.string.bookmark, 1), rowText(list, 0, R.id.reader_bookmark_name));
        assertEquals(text(R.string.reader_page_number, 2), rowText(list, 0, R.id.reader_bookmark_page));
        assertTrue(stored("BOOKMARKS_LIST").contains("\"pageNum\":1"));
        reader.goToPage(2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle();
        assertFalse(isShown(reader.views.tabs.root));
        assertEquals(1, page.getCurrentPage());
    }

    @Test
    public void aBookmarkIsRenamedAndDeleted() throws IOException {
        open("sample.djvu");
        RecyclerView list = addBookmarkAt(1);
        rowMenu(list, R.id.reader_bookmark_menu, R.id.btn_bookmark_rename);
        AlertDialog dialog = DialogManager.getInstance().dialog;
        TextView name = dialog.findViewById(R.id.edt_bookmark_name);
        assertEquals(text(R.string.bookmark, 1), name.getText().toString());
        name.setText("Chapter two");
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertEquals("Chapter two", rowText(list, 0, R.id.reader_bookmark_name));
        assertTrue(stored("BOOKMARKS_LIST").contains("\"Chapter two\""));
        rowMenu(list, R.id.reader_bookmark_menu, R.id.btn_bookmark_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(stored("BOOKMARKS_LIST").contains("Chapter two"));
    }

    @Test
    public void clearAllRemovesTheBooksBookmarks() throws IOException {
        open("sample.djvu");
        addBookmarkAt(0);
        RecyclerView list = addBookmarkAt(2);
        assertEquals(2, list.getAdapter().getItemCount());
        contentsMenu(R.id.reader_menu_clear);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(isShown(reader.pagerAdapter.pages[1].emptyLayout));
        assertFalse(stored("BOOKMARKS_LIST").contains("pageNum"));
    }

    @Test
    public void searchesQuotesAndBookmarksSurviveARestart() throws IOException {
        open("sample.djvu");
        File book = reader.getBookFile();
        search("zebra");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        addBookmarkAt(2);
        activity.finish();
        TestSupport.restart();
        activity = TestSupport.start(book);
        reader = activity.binding.reader;
        page = reader.views.readerBinding.djvuView;
        assertEquals(1, reader.views.panel.searchHistoryView.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(1, page.quotes.size());
        assertEquals("Hello", rowText(contentsList(2), 0, R.id.reader_quote_text));
        assertEquals(text(R.string.reader_page_number, 3), rowText(contentsList(1), 0, R.id.reader_bookmark_page));
    }
}
