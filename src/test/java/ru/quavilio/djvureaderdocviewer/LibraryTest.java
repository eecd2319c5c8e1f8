/*
 * Robolectric tests that drive MainActivity's library screen through its real views. Helpers
 * either open a sample book and press back, or feed files to ListCallback as if a scan had found
 * them. They then select tabs, click rows, popups and dialogs, and settle after each step. Results
 * are read from the pager adapter's differ lists or from the visible texts of the view tree. The
 * tests share the AppPrefs and BookDataStore singletons, which are reset before each test, along
 * with the temporary folder and BookProvider's static file. Picker flows return results to the
 * activity through its shadow's receiveResult.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.SearchPanel;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import unnamed.AppPrefs;
import unnamed.BookDataStore;
import unnamed.DetailEntry;
import unnamed.DialogManager;
import unnamed.ListCallback;

/** The library screen (its three lists, sort, search, menus) and the ways of opening a file. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    // Overflow menu items (MenuClickListener 24).
    private static final int DOCUMENT_ACTIONS = R.id.btn_menu_document_actions;
    private static final int BROWSE = R.id.btn_menu_browse_folders;
    private static final int SORT = R.id.btn_menu_sort;
    private static final int OPEN_FILE = R.id.btn_menu_open_file;

    /**
     * A fresh directory for every test, deleted after it. libraryOf writes its books here, and
     * TestSupport.sample is given it as the place for the sample.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before every test method, so the reset happens ahead of any TestSupport.start call in
     * that test.
     */
    @Before
    public void freshSettings() {
        // The singletons outlive one test's application: each test starts with no books.
        ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(BookDataStore.class, "instance", null);
    }

    /** The library after the book was opened (ACTION_VIEW) and the reader closed with back. */
    private static MainActivity library(File book) {
        MainActivity activity = TestSupport.start(book);
        // Back leaves the reader for the library. The settle that follows lets the lists take in
        // the opened book before the caller inspects them.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        return activity;
    }

    /** The library with books found by the scan: name, size and modification time (seconds) each. */
    private MainActivity libraryOf(Object... books) throws Exception {
        // A null book starts straight on the library, with no file opened.
        MainActivity activity = TestSupport.start(null);
        // The arguments are read in triples, so their count must be a multiple of three or the
        // cast of books[i + 1] runs past the end. For example, ("a.djvu", 100, 3000) makes a
        // 100-byte file modified at 3,000,000 ms.
        for (int i = 0; i < books.length; i += 3) {
            File file = new File(folder.getRoot(), (String) books[i]);
            // Only the length matters: zero bytes of the given size give the size sort distinct
            // values.
            Files.write(file.toPath(), new byte[(Integer) books[i + 1]]);
            // Seconds become milliseconds through a long multiplication, so large second counts
            // cannot overflow an int.
            file.setLastModified((Integer) books[i + 2] * 1000L);
            // Each file is handed over as a scan hit with its own first argument: sha0, sha3 and
            // sha6 for three books.
            new ListCallback(activity).onFileFound(new DetailEntry("sha" + i, file.getPath()));
        }
        // Lets the list updates queued by the callbacks reach the adapters before the test reads
        // them.
        TestSupport.settle();
        return activity;
    }

    private static View page(MainActivity activity, int tab) {
        ((TabLayout) activity.binding.main.tabs).getTabAt(tab).select();
        TestSupport.settle();
        // ViewPager2 keeps its pages in an internal RecyclerView, its only child.
        // findViewHolderForAdapterPosition returns null for a page that is not bound.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.binding.main.pager).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(tab).itemView;
    }

    private static RecyclerView books(MainActivity activity, int tab) {
        return page(activity, tab).findViewById(R.id.book_list);
    }

    /** The names of the books that the list shows, in order. */
    private static String names(MainActivity activity, int tab) {
        StringBuilder names = new StringBuilder();
        // Reads the adapter's differ list rather than the views, so books scrolled off screen
        // still count. An empty list yields "" after the trim.
        for (Object book : activity.pagerAdapter.items.get(tab).differ.getCurrentList()) {
            names.append(((BookFile) book).getFilename()).append(' ');
        }
        return names.toString().trim();
    }

    private static PopupWindow popup() {
        // Whatever popup was shown last in the application. Callers rely on the click just before
        // having opened one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(View view) {
        // The click is followed by a settle so that work it posts, such as list diffs or dialogs,
        // has run when the caller asserts.
        view.performClick();
        TestSupport.settle();
    }

    private static void bookMenu(MainActivity activity, int tab, int item) {
        // Always opens the menu of the first laid-out row, child 0, of the tab's list.
        click(books(activity, tab).getChildAt(0).findViewById(R.id.library_item_menu));
        click(popup().getContentView().findViewById(item));
    }

    private static void overflow(MainActivity activity, int item) {
        click(activity.binding.toolbar.menuButton);
        click(popup().getContentView().findViewById(item));
    }

    private static View dialog() {
        // The decor view of the dialog DialogManager currently holds. A null dialog here fails
        // with a NullPointerException.
        return DialogManager.getInstance().dialog.getWindow().getDecorView();
    }

    /** The texts a view shows, one a line. */
    private static String texts(View view) {
        // GONE and INVISIBLE views contribute nothing, and neither do their children, so hidden
        // placeholders do not show up in the text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // The view's own text comes before its children's, in depth-first order. A row showing
        // "a.djvu" over "Size: 10 B" gives "a.djvu\nSize: 10 B\n".
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The instanceof test in the loop condition means a plain view contributes only its own
        // text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void listsShowTheOpenedBookAndThePlaceholder() throws Exception {
        MainActivity activity = library(TestSupport.sample(folder, "sample.djvu"));
        assertTrue(texts(page(activity, 0)).contains("sample.djvu"));
        assertTrue(texts(page(activity, 1)).contains("sample.djvu"));
        // The favourites tab, index 2, has nothing, so only its placeholder text is visible.
        assertEquals("No books here yet\n", texts(page(activity, 2)));
        click(books(activity, 0).getChildAt(0));
        // Tapping the row opens the book. Page 3 is the value every test below reads once a book
        // is open.
        assertEquals(3, activity.currentPage);
    }

    @Test
    public void booksWhoseFilesAreGoneLeaveTheLists() throws Exception {
        MainActivity activity = libraryOf("gone.djvu", 10, 1, "kept.djvu", 10, 1);
        new File(folder.getRoot(), "gone.djvu").delete();
        // A second start rebuilds the lists, and the book whose file was deleted is dropped. The
        // first activity is not checked.
        assertEquals("kept.djvu", names(TestSupport.start(null), 0));
    }

    @Test
    public void displaySwitchShowsTheBooksAsAGrid() throws Exception {
        MainActivity activity = library(TestSupport.sample(folder, "sample.djvu"));
        // One tap switches the display type to 1, which gives a grid layout whose items are cards.
        click(activity.binding.settings.displayTypeRow);
        assertEquals(1, AppPrefs.getInstance().prefs.getInt("PREF_FILES_DISPLAY_TYPE", 0));
        assertTrue(books(activity, 0).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(books(activity, 0).getChildAt(0) instanceof androidx.cardview.widget.CardView);
    }

    @Test
    public void sortDialogOrdersTheBooks() throws Exception {
        MainActivity activity = libraryOf("b.djvu", 300, 1000, "a.djvu", 100, 3000, "c.djvu", 200, 2000);
        // The modification times are a at 3000 s, c at 2000 s and b at 1000 s, hence a c b.
        assertEquals("a.djvu c.djvu b.djvu", names(activity, 0)); // newest first at the start
        overflow(activity, SORT);
        click(dialog().findViewById(R.id.radio_size));
        // Sizes are b 300, c 200 and a 100. The descending order carries over to the new key.
        assertEquals("b.djvu c.djvu a.djvu", names(activity, 0));
        click(dialog().findViewById(R.id.radio_sort_asc));
        // Ascending by size gives a at 100, c at 200, b at 300. Both preferences store 1.
        assertEquals("a.djvu c.djvu b.djvu", names(activity, 0));
        assertEquals(1, AppPrefs.getInstance().prefs.getInt("PREF_SORT_TYPE", 0));
        assertEquals(1, AppPrefs.getInstance().prefs.getInt("PREF_SORT_ORDER", 0));
    }

    @Test
    public void searchShowsTheBooksWhoseNamesHoldTheText() throws Exception {
        MainActivity activity = libraryOf("history.djvu", 1, 1, "physics.djvu", 1, 2, "chemistry.djvu", 1, 3);
        click(activity.binding.toolbar.searchButton);
        ((TabLayout) activity.binding.searchTabs.tabLayout).getTabAt(1).select();
        SearchPanel search = (SearchPanel) activity.binding.panel.searchPanel;
        search.input.setText("IS");
        TestSupport.settle();
        assertEquals(1, ((ViewPager2) activity.binding.main.pager).getCurrentItem());
        // "IS" matches "hIStory" and "chemIStry" regardless of case, but not "physics". The
        // results run history before chemistry, the reverse of the newest-first order restored on
        // close.
        assertEquals("history.djvu chemistry.djvu", names(activity, 0));
        search.input.setText("xyz");
        TestSupport.settle();
        // With no match, the page shows only the search placeholder.
        assertEquals("No books match the search\n", texts(page(activity, 0)));
        click(activity.binding.toolbar.searchCloseButton);
        assertEquals("chemistry.djvu physics.djvu history.djvu", names(activity, 0));
    }

    @Test
    public void searchHistoryKeepsSearchesToPickAndClear() throws Exception {
        MainActivity activity = libraryOf("history.djvu", 1, 1, "physics.djvu", 1, 2);
        click(activity.binding.toolbar.searchButton);
        SearchPanel search = (SearchPanel) activity.binding.panel.searchPanel;
        search.input.setText("hist");
        // Submitting with the search action is what stores "hist" in the history. Typing alone
        // does not happen to be checked here.
        search.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(activity.binding.toolbar.searchCloseButton);
        click(activity.binding.toolbar.searchButton);
        RecyclerView history = (RecyclerView) activity.binding.searchPanel.recyclerHistory;
        // Exactly one history entry is shown after closing and reopening the panel.
        assertEquals("hist\n", texts(history));
        // Picking the entry applies its text again, leaving only history.djvu.
        click(history.getChildAt(0));
        assertEquals("history.djvu", names(activity, 0));
        click(activity.binding.toolbar.searchCloseButton);
        click(activity.binding.toolbar.searchButton);
        click(activity.binding.searchPanel.menuButton);
        click(popup().getContentView().findViewById(R.id.popup_clear_history));
        assertEquals(0, history.getChildCount());
        // After clearing, the stored set is present but empty, not absent.
        assertTrue(AppPrefs.getInstance().prefs.getStringSet("PREF_SEARCH_HISTORY", null).isEmpty());
    }

    @Test
    public void bookMenuShowsDetailsAndOpensTheBook() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = library(book);
        bookMenu(activity, 0, R.id.btnBookShortcut);
        String details = texts(dialog());
        // The message argument prints the dialog's texts if the check fails. "№1: " comes before
        // the first path of the book.
        assertTrue(details, details.contains("sample.djvu\n") && details.contains("4.8 kB\n") && details.contains("№1: " + book.getPath()));
        // The details dialog is closed so the next menu opens on a clear screen.
        activity.closeMenus();
        // The item with id btnBookShare is the one that opens the book, as page 3 shows.
        bookMenu(activity, 0, R.id.btnBookShare);
        assertEquals(3, activity.currentPage);
    }

    @Test
    public void bookMenuRemovesTheBookFromRecent() throws Exception {
        MainActivity activity = library(TestSupport.sample(folder, "sample.djvu"));
        // On the Recent tab, item btnBookshelf takes the book off Recent. All files keeps it, and
        // a confirmation text appears in the window.
        bookMenu(activity, 1, R.id.btnBookshelf);
        assertEquals("No books here yet\n", texts(page(activity, 1)));
        assertEquals("sample.djvu", names(activity, 0));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Removed from the list"));
    }

    @Test
    public void favouritesArePremium() throws Exception {
        MainActivity activity = library(TestSupport.sample(folder, "sample.djvu"));
        // Without premium, item btnBookInfo brings up a dialog mentioning Favorites, and the
        // favourites list stays empty.
        bookMenu(activity, 0, R.id.btnBookInfo);
        assertTrue(texts(dialog()).contains("Favorites"));
        assertTrue(activity.pagerAdapter.getList(2).isEmpty());
        activity.closeMenus();
        AppPrefs.getInstance().setPremium(true);
        // With premium, the same item adds the book to Favorites. Run again from tab 2, it takes
        // the book out.
        bookMenu(activity, 0, R.id.btnBookInfo);
        assertTrue(texts(page(activity, 2)).startsWith("sample.djvu\n"));
        assertFalse(texts(page(activity, 2)).contains("No books here yet"));
        bookMenu(activity, 2, R.id.btnBookInfo);
        assertEquals("No books here yet\n", texts(page(activity, 2)));
    }

    @Test
    public void aFavouriteWithASecondCopyIsFoundOnce() throws Exception {
        MainActivity activity = library(TestSupport.sample(folder, "sample.djvu"));
        AppPrefs.getInstance().setPremium(true);
        bookMenu(activity, 0, R.id.btnBookInfo);
        // A second copy in Download: the scan at the next start adds it to the book in every list.
        TestSupport.sample(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sample.djvu", "sample.djvu");
        // A new start runs the scan, which finds the copy in Download.
        activity = TestSupport.start(null);
        BookFile book = (BookFile) activity.pagerAdapter.files.get(0);
        // The scan attaches the copy to the existing book as a second entry rather than making a
        // new book.
        assertEquals(2, book.getDetails().size());
        // Favorites holds that same object exactly once.
        assertEquals(List.of(book), activity.pagerAdapter.getList(2));
    }

    @Test
    public void convertAsksForPagesOnlyWithPremium() throws Exception {
        MainActivity activity = library(TestSupport.sample(folder, "sample.djvu"));
        // Item btnBookDelete opens the convert flow. Without premium it shows the upsell, and with
        // premium it asks for pages, showing a count of 3.
        bookMenu(activity, 0, R.id.btnBookDelete);
        assertTrue(texts(dialog()).contains("Convert to PDF and images"));
        activity.closeMenus();
        AppPrefs.getInstance().setPremium(true);
        bookMenu(activity, 0, R.id.btnBookDelete);
        assertTrue(texts(dialog()).contains("Total pages (3)"));
    }

    @Test
    public void overflowMenuItemsFollowTheTabAndPremium() throws Exception {
        MainActivity activity = TestSupport.start(null);
        click(activity.binding.toolbar.menuButton);
        // On tab 0 the document-actions item is hidden. On tab 1 it is visible.
        assertEquals(View.GONE, popup().getContentView().findViewById(DOCUMENT_ACTIONS).getVisibility());
        // Dismissing lets the next click open a fresh popup for popup() to return.
        popup().dismiss();
        page(activity, 1);
        click(activity.binding.toolbar.menuButton);
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(DOCUMENT_ACTIONS).getVisibility());
        popup().dismiss();
        overflow(activity, OPEN_FILE);
        // Without premium, opening a file starts nothing and shows the unlock dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(texts(dialog()).contains("Unlock for free"));
        activity.closeMenus();
        AppPrefs.getInstance().setPremium(true);
        overflow(activity, OPEN_FILE);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // With premium, the system picker is asked for DjVu content.
        assertEquals("image/vnd.djvu", picker.getType());
        overflow(activity, BROWSE);
        // Premium is still on here, so browsing starts the app's folder picker.
        assertEquals(FilePickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void documentActionsShareOrEmptyTheList() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "shared.djvu");
        book.getParentFile().mkdirs();
        Files.copy(TestSupport.sample(folder, "sample.djvu").toPath(), book.toPath());
        MainActivity activity = library(book);
        page(activity, 1);
        overflow(activity, DOCUMENT_ACTIONS);
        click(dialog().findViewById(R.id.btn_share));
        // The started activity is a chooser that carries the send intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The stream URI ends in the file's name.
        assertEquals("shared.djvu", streams.get(0).getLastPathSegment());
        overflow(activity, DOCUMENT_ACTIONS);
        click(dialog().findViewById(R.id.btn_delete));
        // Emptying from tab 1 clears only Recent, and All files still has the book.
        assertTrue(activity.pagerAdapter.getList(1).isEmpty());
        assertEquals(1, activity.pagerAdapter.getList(0).size());
    }

    /** A document provider that serves one file, as the system picker's apps do. */
    public static class BookProvider extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider. The test sets it before the provider
         * is used, and it stays set after the test.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // DISPLAY_NAME is the name given to the copy, which is why the copy is picked.djvu.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"picked.djvu"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/vnd.djvu";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The provider serves the same file whatever the URI.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedDocumentIsCopiedToDownloadsAndOpened() throws Exception {
        BookProvider.file = TestSupport.sample(folder, "sample.djvu");
        // Registers the provider under the authority used by the result URI below. The trailing 42
        // is ignored.
        Robolectric.buildContentProvider(BookProvider.class).create("test.books");
        // DownloadTask locks the orientation through the activity's display, which Robolectric
        // gives only to activity contexts.
        System.setProperty("robolectric.createActivityContexts", "true");
        MainActivity activity;
        try {
            activity = TestSupport.start(null);
        } finally {
            // Cleared in finally so that later starts run without activity contexts even if this
            // one throws.
            System.clearProperty("robolectric.createActivityContexts");
        }
        // Premium is needed before OPEN_FILE launches the picker.
        AppPrefs.getInstance().setPremium(true);
        overflow(activity, OPEN_FILE);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker's answer is simulated by returning RESULT_OK with a content URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.books/42")));
        TestSupport.settle();
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DjVu Reader Downloads/picked.djvu");
        // The copy matches the served file's length, and the opened book's first path is the copy.
        assertEquals(BookProvider.file.length(), copy.length());
        assertEquals(3, activity.currentPage);
        assertEquals(copy.getPath(), activity.currentBook.getFirstPath());
    }

    /** Browses to the folder from the overflow menu, taps the file's row, hands the result back. */
    private static void browseAndPick(MainActivity activity, File file) {
        overflow(activity, BROWSE);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Copies the app's request and adds a start path, so the picker opens inside the file's
        // folder.
        Intent intent = new Intent(request.intent).putExtra(FilePickerActivity.EXTRA_START_PATH, file.getParent());
        // Robolectric does not launch started activities, so the picker is built by hand from the
        // request.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        TestSupport.settle();
        RecyclerView rows = picker.binding.list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first text line must be the full name followed by a newline, so a longer name
            // that only starts the same way is not clicked.
            if (texts(rows.getChildAt(i)).startsWith(file.getName() + "\n")) {
                click(rows.getChildAt(i));
            }
        }
        // Picking a row ends the picker.
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed back to the library's request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.settle();
    }

    @Test
    public void folderBrowserOpensDjvuAndRefusesOtherFiles() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        File notes = folder.newFile("notes.txt");
        MainActivity activity = TestSupport.start(null);
        browseAndPick(activity, notes);
        // The picker returns the text file, and the library refuses it with a toast. Page 0, the
        // library, stays current.
        assertEquals("Only DjVu files can be opened", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.currentPage);
        browseAndPick(activity, book);
        assertEquals(3, activity.currentPage);
        assertEquals(book.getPath(), activity.currentBook.getFirstPath());
    }

    @Test
    public void folderBrowserWalksVisibleFoldersUpToTheStorages() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "Books/Empty").mkdirs();
        new File(storage, ".hidden").mkdirs();
        Files.write(new File(storage, "Books/a.djvu").toPath(), new byte[10]);
        Intent intent = new FilePickerActivity.PickFile().createIntent(RuntimeEnvironment.getApplication(), storage.getPath());
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        TestSupport.settle();
        RecyclerView rows = picker.binding.list;
        // The hidden .hidden folder is left out, and Books is labelled as a folder.
        assertEquals("Books\nFolder\n", texts(rows));
        click(rows.getChildAt(0));
        // Inside Books, the Empty folder comes before a.djvu, and the file shows its size in
        // bytes.
        assertEquals("Empty\nFolder\na.djvu\nSize: 10 B\n", texts(rows));
        click(rows.getChildAt(0));
        assertTrue(texts(picker.getWindow().getDecorView()).contains("This folder is empty"));
        picker.getOnBackPressedDispatcher().onBackPressed();
        picker.getOnBackPressedDispatcher().onBackPressed();
        // Three backs go from Empty to Books to the storage, then above the start path to the list
        // of storages, titled "Storage".
        picker.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        assertEquals("Storage", picker.binding.pathView.getText().toString());
        assertEquals(storage.getName() + "\nFolder\n", texts(rows));
    }

    @Test
    public void storageAccessIsAskedForFromTheEmptyLibrary() throws Exception {
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // MODE_ERRORED makes the app see no all-files access at start.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app, AppOpsManager.MODE_ERRORED);
        MainActivity activity = TestSupport.start(null);
        overflow(activity, BROWSE);
        // Browsing is refused with a toast, and the access button shows on the All files page.
        assertEquals("Allow access to all files to browse folders", ShadowToast.getTextOfLatestToast());
        View allow = page(activity, 0).findViewById(R.id.book_list_access);
        assertEquals(View.VISIBLE, allow.getVisibility());
        click(allow);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The button sends the user to the system setting for all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        // Access granted: the scan starts, and finds a book put in Download meanwhile.
        TestSupport.sample(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sample.djvu", "sample.djvu");
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app, AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result is delivered, so the result handler finds it. The
        // result carries no data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        TestSupport.settle();
        assertTrue(activity.hasStorageAccess);
        // With access, the button hides and the scan lists the book from Download.
        assertEquals(View.GONE, allow.getVisibility());
        assertEquals("sample.djvu", names(activity, 0));
    }
}
