/*
 * Drives the reader screen inherited from ReaderScreen through its toolbar, selection popup,
 * dialogs and contents tabs, then checks the views, the page state, sampled page pixels and the
 * strings stored in preferences. Search results, the quote list and the bookmark list sit in tabs
 * 3, 2 and 1 of the contents pager, and rows are read through rowText and contentsList. Actions
 * whose effects are checked next are followed by TestSupport.settle() before the asserts read the
 * screen. The last test finishes the activity and starts it again on the same book, to show that
 * history, quotes and bookmarks come back from storage.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.RectF;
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

import unnamed.AppPrefs;
import unnamed.DialogManager;

/** The reader's tools (issue 5): text search, selection and copy, quotes, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest extends ReaderScreen {
    /** The words "Hello" and "DjVu" of page 1 (page pixels); "Part" of outline.djvu is where "Hello" is. */
    private static final RectF HELLO = new RectF(50, 60, 150, 100);
    /**
     * Lies on the same line as HELLO (y 60 to 100) but to its right (x 170 to 260), so it gives a
     * second, separate word to select.
     */
    private static final RectF DJVU = new RectF(170, 60, 260, 100);

    /**
     * Opens the search panel, types the query and sends the keyboard's search action, as a user
     * pressing Enter would; the settle lets the results reach the list.
     */
    private void search(String query) {
        reader.views.toolbar.searchButton.performClick();
        reader.views.panel.searchPanel.input.setText(query);
        reader.views.panel.searchPanel.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
    }

    /**
     * The list of found pages in the search tab, as opposed to the history list shown under the
     * search input.
     */
    private RecyclerView results() {
        return reader.views.searchBinding.recyclerView;
    }

    private RecyclerView history() {
        return reader.views.panel.searchHistoryView.binding.recyclerView;
    }

    /**
     * Gives "" for a missing key, so an assertFalse on contains also holds once the key has been
     * removed entirely.
     */
    private static String stored(String key) {
        return AppPrefs.getInstance().prefs.getString(key, "");
    }

    @Test
    public void searchShowsThePagesFoundAndStepsThroughThem() {
        // "Part one" on page 1, "Part two" on page 2.
        open("outline.djvu");
        search("part");
        // A search switches the contents pager to the search tab at index 3.
        assertEquals(3, reader.views.tabs.pager.getCurrentItem());
        assertEquals(text(R.string.reader_tab_search) + " (2)", reader.views.tabs.tabLayout.getTabAt(3).getText().toString());
        // Result rows count from 0 but page labels count from 1, so row 1 reads "page 2".
        assertEquals(text(R.string.reader_page_number, 2), rowText(results(), 1, R.id.reader_search_page));
        assertTrue(rowText(results(), 1, R.id.reader_search_text).contains("part two"));
        // Clicks row 1 and then row 0, so the selection is checked moving both ways; each click
        // must close the tabs, show that page, and mark only that result as selected.
        for (int row : new int[] {1, 0}) {
            contentsList(3).findViewHolderForAdapterPosition(row).itemView.performClick();
            TestSupport.settle();
            assertFalse(isShown(reader.views.tabs.root));
            assertEquals(row, page.getCurrentPage());
            assertTrue(page.findHighlight.results.get(row).isSelected());
            assertFalse(page.findHighlight.results.get(1 - row).isSelected());
        }
        // "Part" sits where HELLO is on page 0, so a search highlight there changes the black text
        // pixel.
        assertNotEquals(Color.BLACK, pixel(drawPage(), 0, HELLO));
    }

    private void assertNothingFound() {
        assertEquals(0, results().getAdapter().getItemCount());
        assertTrue(isShown(reader.views.searchBinding.emptyLayout));
        assertEquals(text(R.string.search_no_results), ((TextView) reader.views.searchBinding.view).getText().toString());
    }

    @Test
    public void anEmptyQueryFindsNothingAndIsNotKept() {
        open("sample.djvu");
        // A query of spaces only counts as empty: it finds nothing and leaves the history empty.
        search("  ");
        assertNothingFound();
        assertEquals(0, history().getAdapter().getItemCount());
    }

    @Test
    public void aQueryWithoutMatchFindsNothingAndIsKept() {
        open("sample.djvu");
        search("xyz");
        assertNothingFound();
        // The history is stored as quoted strings, so the query appears with its quotes.
        assertTrue(stored("PREF_DJVU_SEARCH_HISTORY_LIST").contains("\"xyz\""));
    }

    @Test
    public void theSearchHistorySearchesAgainAndClears() {
        open("sample.djvu");
        search("another");
        // Opening the panel again shows the history, and tapping its row runs that search once
        // more, giving one result.
        reader.views.toolbar.searchButton.performClick();
        TestSupport.settle();
        assertEquals(1, history().getAdapter().getItemCount());
        history().findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle();
        assertEquals(1, results().getAdapter().getItemCount());
        reader.views.toolbar.searchButton.performClick();
        // menu() opens the popup of the given button and taps the item with the given id.
        menu(reader.views.panel.searchHistoryView.menuButton, R.id.reader_menu_clear_history);
        assertEquals(0, history().getAdapter().getItemCount());
        assertTrue(isShown(reader.views.panel.searchHistoryView.binding.emptyLayout));
        assertFalse(stored("PREF_DJVU_SEARCH_HISTORY_LIST").contains("another"));
    }

    /** A long press on a word of page 1: it is selected and its menu shows. */
    private View select(RectF word) {
        // Maps the word from page 0's pixels to screen coordinates; the drag starts and ends at
        // the same centre, so it acts as a press held in place.
        RectF area = page.mapPageToDevice(0, word);
        drag(area.centerX(), area.centerY(), area.centerX(), area.centerY(), 0, 600);
        TestSupport.settle();
        // The popup's content is the selection menu that holds the copy, highlight and note
        // buttons.
        return reader.popup.getContentView();
    }

    private String clipboard() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aLongPressSelectsAWordToCopy() {
        open("sample.djvu");
        View menu = select(HELLO);
        // Copying puts the text on the clipboard, shows a toast, and clears both the selection and
        // the popup.
        assertEquals("Hello", page.selector.getText());
        menu.findViewById(R.id.txv_selection_copy).performClick();
        assertEquals("Hello", clipboard());
        assertEquals(text(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertNull(page.selector);
        assertNull(reader.popup);
    }

    /**
     * Black text has red equal to blue (both 0), so a strictly greater red value shows that the
     * quote's tint was drawn over the word.
     */
    private void assertQuoteDrawn(RectF word) {
        int drawn = pixel(drawPage(), 0, word);
        assertTrue(Color.red(drawn) > Color.blue(drawn));
    }

    @Test
    public void aSelectionBecomesAQuoteDrawnOnThePage() {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        TestSupport.settle();
        assertEquals(text(R.string.reader_quote_added), message());
        assertTrue(stored("PREF_QUOTES_LIST").contains("\"Hello\""));
        assertQuoteDrawn(HELLO);
        // Quotes are listed in tab 2; going to page index 2 first proves that tapping the row
        // jumps back to page 0.
        RecyclerView list = contentsList(2);
        assertEquals("Hello", rowText(list, 0, R.id.reader_quote_text));
        reader.goToPage(2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(isShown(reader.views.tabs.root));
        assertEquals(0, page.getCurrentPage());
    }

    private void saveNote(String note) {
        // Reads the dialog currently held by the DialogManager singleton, types the note and taps
        // the right-hand button, which saves it and must close the dialog.
        AlertDialog dialog = DialogManager.getInstance().dialog;
        ((TextView) dialog.findViewById(R.id.edt_quote_note)).setText(note);
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aQuoteWithANote() {
        open("sample.djvu");
        // The note button opens the note dialog straight from the selection; the saved note is
        // stored and shown under the quote's row.
        select(HELLO).findViewById(R.id.txv_selection_note).performClick();
        saveNote("first word");
        assertTrue(stored("PREF_QUOTES_LIST").contains("\"first word\""));
        assertEquals(text(R.string.reader_quote_note, "first word"), rowText(contentsList(2), 0, R.id.reader_quote_note));
    }

    @Test
    public void theQuoteMenuCopiesGoesEditsAndDeletes() {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        reader.goToPage(2);
        RecyclerView list = contentsList(2);
        View button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reader_quote_menu);
        // The same menu button copies the quote and then edits its note.
        menu(button, R.id.btn_quote_copy);
        assertEquals("Hello", clipboard());
        menu(button, R.id.btn_quote_edit_note);
        saveNote("later");
        assertEquals(text(R.string.reader_quote_note, "later"), rowText(list, 0, R.id.reader_quote_note));
        // After the note is edited, the row's view holder is looked up again before the next menu
        // actions.
        menu(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reader_quote_menu), R.id.btn_quote_go_to_page);
        assertEquals(0, page.getCurrentPage());
        menu(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reader_quote_menu), R.id.btn_quote_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(stored("PREF_QUOTES_LIST").contains("Hello"));
        // Once the quote is deleted the word is plain black again, so its highlight is no longer
        // drawn.
        assertEquals(Color.BLACK, pixel(drawPage(), 0, HELLO));
    }

    @Test
    public void clearAllRemovesTheBooksQuotes() {
        open("sample.djvu");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        select(DJVU).findViewById(R.id.txv_selection_highlight).performClick();
        RecyclerView list = contentsList(2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The clear item of the tabs menu empties the quote list, shows its empty layout and drops
        // the page's quotes, so none are drawn.
        menu(reader.views.tabs.menuButton, R.id.reader_menu_clear);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(isShown(reader.pagerAdapter.pages[2].emptyLayout));
        assertTrue(page.quotes.isEmpty());
        assertFalse(stored("PREF_QUOTES_LIST").contains("Hello"));
    }

    /**
     * Goes to a page by its 0-based index, taps the toolbar's add button and returns the bookmark
     * list in tab 1.
     */
    private RecyclerView addBookmarkAt(int index) {
        reader.goToPage(index);
        reader.views.toolbar.addBookmarkButton.performClick();
        TestSupport.settle();
        return contentsList(1);
    }

    @Test
    public void aBookmarkKeepsTheShownPage() {
        open("sample.djvu");
        RecyclerView list = addBookmarkAt(1);
        assertEquals(text(R.string.reader_bookmark_added), message());
        // A new bookmark is named with its number; index 1 is shown as page 2 but stored as
        // pageNum 1.
        assertEquals(text(R.string.bookmark, 1), rowText(list, 0, R.id.reader_bookmark_name));
        assertEquals(text(R.string.reader_page_number, 2), rowText(list, 0, R.id.reader_bookmark_page));
        assertTrue(stored("BOOKMARKS_LIST").contains("\"pageNum\":1"));
        reader.goToPage(2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(isShown(reader.views.tabs.root));
        assertEquals(1, page.getCurrentPage());
    }

    @Test
    public void aBookmarkIsRenamedAndDeleted() {
        open("sample.djvu");
        RecyclerView list = addBookmarkAt(1);
        menu(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reader_bookmark_menu), R.id.btn_bookmark_rename);
        AlertDialog dialog = DialogManager.getInstance().dialog;
        TextView name = dialog.findViewById(R.id.edt_bookmark_name);
        // The rename dialog starts with the current name filled in.
        assertEquals(text(R.string.bookmark, 1), name.getText().toString());
        name.setText("Chapter two");
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertEquals("Chapter two", rowText(list, 0, R.id.reader_bookmark_name));
        assertTrue(stored("BOOKMARKS_LIST").contains("\"Chapter two\""));
        menu(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reader_bookmark_menu), R.id.btn_bookmark_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(stored("BOOKMARKS_LIST").contains("Chapter two"));
    }

    @Test
    public void clearAllRemovesTheBooksBookmarks() {
        open("sample.djvu");
        addBookmarkAt(0);
        RecyclerView list = addBookmarkAt(2);
        assertEquals(2, list.getAdapter().getItemCount());
        menu(reader.views.tabs.menuButton, R.id.reader_menu_clear);
        assertEquals(0, list.getAdapter().getItemCount());
        // Bookmarks have their own empty layout in page 1 of the tabs' adapter.
        assertTrue(isShown(reader.pagerAdapter.pages[1].emptyLayout));
        assertFalse(stored("BOOKMARKS_LIST").contains("pageNum"));
    }

    @Test
    public void searchesQuotesAndBookmarksSurviveARestart() {
        open("sample.djvu");
        File book = reader.getBookFile();
        search("zebra");
        select(HELLO).findViewById(R.id.txv_selection_highlight).performClick();
        addBookmarkAt(2);
        // Finishes the activity and starts a new one on the same book file, so everything checked
        // next must come back from storage.
        activity.finish();
        show(TestSupport.start(book));
        assertEquals(1, history().getAdapter().getItemCount());
        reader.goToPage(0);
        TestSupport.settle();
        assertQuoteDrawn(HELLO);
        assertEquals("Hello", rowText(contentsList(2), 0, R.id.reader_quote_text));
        // The bookmark made at index 2 shows as page 3.
        assertEquals(text(R.string.reader_page_number, 3), rowText(contentsList(1), 0, R.id.reader_bookmark_page));
    }
}
