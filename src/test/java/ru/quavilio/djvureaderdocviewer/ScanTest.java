/*
 * Tests the library's folder scan on Robolectric's storage volume. setUp clears the AppPrefs and
 * BookDataStore singletons, turns off the autorun setting, and writes sample copies into Download,
 * into Books (one with a dot-prefixed name) and into Excluded. Each test opens the scan screen the
 * way a user does, changes options or taps Start, waits with await, and then reads the found file
 * names from the library adapter, the status text and the stored preferences. Preferences are
 * written to "djvu_reader_prefs" before the app starts, and the scan options read them from there.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeSet;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import unnamed.AppPrefs;
import unnamed.BookDataStore;
import unnamed.FileFinder;
import unnamed.ActivityMainBinding;

/**
 * The device scan (issue 9) on Robolectric's storage volume (the folder that holds Download): copies
 * of the sample book in Download, Books (one of them hidden) and Excluded.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Siblings of Download under the volume root, kept so tests can point the folder and exclude
     * lists at them.
     */
    private File books;
    private File excluded;

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons first keeps one test's preferences from carrying over into the
        // next; autorun is switched off so that starting the app does not begin a scan of its own.
        newProcess();
        App.instance.getSharedPreferences("djvu_reader_prefs", 0).edit().putBoolean("PREF_FILE_SCAN_AUTORUN", false).commit();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File root = downloads.getParentFile();
        books = new File(root, "Books");
        excluded = new File(root, "Excluded");
        // a.djvu sits in Download, b.djvu and the dot-named .h.djvu sit in Books, and c.djvu sits
        // in Excluded.
        TestSupport.sample(downloads, "sample.djvu", "a.djvu");
        TestSupport.sample(books, "sample.djvu", "b.djvu");
        TestSupport.sample(books, "sample.djvu", ".h.djvu");
        TestSupport.sample(excluded, "sample.djvu", "c.djvu");
    }

    /** AppPrefs and BookDataStore outlive an activity: they read the stored preferences again, as in a new process. */
    private static void newProcess() throws Exception {
        // Sets each class's static instance field to null through reflection, so the next use has
        // to build it again from the stored preferences.
        for (Class<?> singleton : new Class<?>[] {AppPrefs.class, BookDataStore.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the app and opens the scan screen as a user does: main menu, Settings, the scan row. */
    private static MainActivity openScanScreen() {
        MainActivity activity = TestSupport.start(null);
        // Opens the main menu popup and taps the item with id btn_menu_continue_reading; the
        // settings screen that follows holds the scan row.
        activity.binding.toolbar.menuButton.performClick();
        shadowOf(App.instance).getLatestPopupWindow().getContentView().findViewById(R.id.btn_menu_continue_reading).performClick();
        activity.binding.settings.scanRow.performClick();
        TestSupport.settle();
        return activity;
    }

    /** Taps Start and waits until the scan is over. */
    private static void scan(MainActivity activity) {
        activity.binding.scanPanel.button.performClick();
        await(activity);
    }

    /** Waits until the scan and the reading of the books it found are over. */
    private static void await(MainActivity activity) {
        // Settles up to 20 times while a scan job exists or fewer books have been read than were
        // loaded; when the limit is reached it simply returns and the checks that follow decide
        // the test.
        for (int i = 0; i < 20 && (activity.documentScanner.scanJob != null
                || activity.documentScanner.progress < activity.documentScanner.getLoadedItems().size()); i++) {
            TestSupport.settle();
        }
    }

    /** The names of the copies the library's ALL list holds. */
    private static TreeSet<String> found(MainActivity activity) {
        TreeSet<String> names = new TreeSet<>();
        // A book may have several copies, each with its own path; the TreeSet merges equal names
        // and sorts them, so ".h.djvu" comes before "a.djvu" because '.' (46) sorts before 'a'
        // (97).
        for (Object book : activity.pagerAdapter.files) {
            for (BookFile.BookFileDetail detail : ((BookFile) book).getDetails()) {
                names.add(new File(detail.getFilepath()).getName());
            }
        }
        return names;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** MediaStore, which Robolectric lacks: it lists the file at path as the one DjVu file of the device. */
    public static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; each test sets it before
         * registering the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Files.FileColumns.DATA});
            // Returns the path only for the exact DjVu mime type query; any other query gets an
            // empty cursor that has just the DATA column.
            if ("mime_type IN (?)".equals(selection) && Arrays.equals(new String[] {"image/vnd.djvu"}, selectionArgs)) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void scanAddsTheBooksWithCoverAndPageCount() throws Exception {
        // A copy away from the storage volume that only MediaStore knows.
        TestSupport.sample(App.instance.getCacheDir(), "sample.djvu", "m.djvu");
        MediaStoreStandIn.path = new File(App.instance.getCacheDir(), "m.djvu").getPath();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        App.instance.getSharedPreferences("djvu_reader_prefs", 0).edit().putString("PREF_FILE_SCAN_EXCLUDE_LIST", excluded.getPath()).commit();
        MainActivity activity = openScanScreen();
        assertEquals(Screen.FILE_SCAN, activity.currentPage);
        assertEquals(View.VISIBLE, activity.binding.scanPanel.root.getVisibility());

        scan(activity);

        // Download is reached twice (on its own and under the volume); the excluded copy is only counted.
        assertEquals(new TreeSet<>(Arrays.asList(".h.djvu", "a.djvu", "b.djvu", "m.djvu")), found(activity));
        assertEquals("Found: 4 · Read: 4 · Excluded: 1", text(activity.binding.scanPanel.status));
        assertEquals("Start scan", text(activity.binding.scanPanel.button));
        // The first book's title and page count come from reading the sample; a non-empty preview
        // file and the book's SHA-1 in the stored file list show it was processed and saved.
        BookFile book = (BookFile) activity.pagerAdapter.files.get(0);
        assertEquals("Sample DjVu Document", book.getTitle());
        assertEquals(3, BookDataStore.getInstance().getInfo(book).getMaxPages());
        assertTrue(FileFinder.findPreviewFile(activity, book.getSha1()).length() > 0);
        assertTrue(AppPrefs.getInstance().prefs.getString("PREF_FILES_LIST", "").contains(book.getSha1()));
    }

    @Test
    public void stopEndsTheRunningScan() throws Exception {
        MainActivity activity = openScanScreen();
        // A pipe in the app's download folder, which every scan reads first: the scan waits on it.
        File pipe = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DjVu Reader Downloads/pipe.djvu");
        pipe.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        View button = activity.binding.scanPanel.button;
        button.performClick();
        TestSupport.settle();
        assertEquals("Stop scan", text(button));
        assertEquals(View.VISIBLE, activity.binding.scanPanel.searching.getVisibility());

        // After Stop is tapped, opening and closing the pipe for writing ends the blocked read so
        // the stopped job can finish.
        button.performClick();
        new FileOutputStream(pipe).close();
        TestSupport.settle();

        // After stopping, the job is cleared, the button and spinner are reset and no book has
        // been added.
        assertNull(activity.documentScanner.scanJob);
        assertEquals("Start scan", text(button));
        assertEquals(View.GONE, activity.binding.scanPanel.searching.getVisibility());
        assertTrue(found(activity).isEmpty());
    }

    @Test
    public void scanOptionsAreKeptAndChooseTheFolders() {
        // The folder list is preset to Books before start, for use once the chosen-folders option
        // is turned on.
        App.instance.getSharedPreferences("djvu_reader_prefs", 0).edit().putString("PREF_FILE_SCAN_FILTER_LIST", books.getPath()).commit();
        MainActivity activity = openScanScreen();
        ActivityMainBinding.ScanOptions options = activity.binding.scanSettings;
        SharedPreferences prefs = AppPrefs.getInstance().prefs;

        // The row of "all storage" turns it off and scans again at once: Downloads only.
        options.scanAllRow.performClick();
        await(activity);
        assertFalse(prefs.getBoolean("PREF_FILE_SCAN_ALL", true));
        // With all-storage off and Downloads on by default, only a.djvu is found.
        assertEquals("Found: 1 · Read: 1 · Excluded: 0", text(activity.binding.scanPanel.status));
        assertEquals(new TreeSet<>(Arrays.asList("a.djvu")), found(activity));

        // Downloads off (its checkbox), chosen folders on (its row): only Books.
        options.scanDownloadsCheck.performClick();
        options.scanFilterRow.performClick();
        assertFalse(prefs.getBoolean("PREF_FILE_SCAN_DOWNLOADS", true));
        assertTrue(prefs.getBoolean("PREF_FILE_SCAN_FILTER", false));
        assertTrue(((CompoundButton) options.scanFilterCheck).isChecked());
        assertEquals(View.VISIBLE, options.filterLayout.getVisibility());
        scan(activity);
        // Books holds b.djvu and .h.djvu, and hidden files are not skipped by default, so two are
        // found.
        assertEquals("Found: 2 · Read: 2 · Excluded: 0", text(activity.binding.scanPanel.status));
    }

    @Test
    public void hiddenOptionSkipsHiddenFilesAndFolders() throws Exception {
        // A dot-named folder next to Books, holding d.djvu.
        TestSupport.sample(new File(books.getParentFile(), ".Hidden"), "sample.djvu", "d.djvu");
        MainActivity activity = openScanScreen();
        // The hidden row turns on PREF_FILE_SCAN_HIDDEN, which makes the scan skip dot-named files
        // and folders.
        activity.binding.scanSettings.hiddenRow.performClick();
        assertTrue(activity.binding.scanSettings.hiddenToggle.isSelected());
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("PREF_FILE_SCAN_HIDDEN", false));

        scan(activity);

        // Neither .h.djvu nor the copy in .Hidden.
        assertEquals(new TreeSet<>(Arrays.asList("a.djvu", "b.djvu", "c.djvu")), found(activity));
    }

    @Test
    public void autorunOptionScansAtStart() throws Exception {
        MainActivity activity = openScanScreen();
        assertTrue(found(activity).isEmpty());
        activity.binding.scanSettings.autorunRow.performClick();
        assertTrue(activity.binding.scanSettings.autorunToggle.isSelected());
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("PREF_FILE_SCAN_AUTORUN", false));

        // Clearing the singletons makes the new activity read the stored autorun flag, so it
        // starts a scan without any tap.
        newProcess();
        MainActivity next = TestSupport.start(null);
        await(next);

        // No exclude list is set in this test, so c.djvu is found along with the rest.
        assertEquals(new TreeSet<>(Arrays.asList(".h.djvu", "a.djvu", "b.djvu", "c.djvu")), found(next));
    }

    @Test
    public void headerCollapsesAndExpandsTheOptions() {
        MainActivity activity = openScanScreen();
        ActivityMainBinding.ScanPanel panel = activity.binding.scanPanel;
        // Each tap on the header toggles the options content and swaps which of the two hints is
        // shown.
        panel.header.performClick();
        assertEquals(View.GONE, panel.content.getVisibility());
        assertEquals(View.VISIBLE, panel.expandHint.getVisibility());
        assertEquals(View.GONE, panel.collapseHint.getVisibility());
        panel.header.performClick();
        assertEquals(View.VISIBLE, panel.content.getVisibility());
        assertEquals(View.GONE, panel.expandHint.getVisibility());
        assertEquals(View.VISIBLE, panel.collapseHint.getVisibility());
    }

    @Test
    public void excludeRowOpensTheExcludeScreenAndBackReturns() {
        MainActivity activity = openScanScreen();
        // The exclude row swaps the scan panel for the filter panel, and Back swaps them again.
        activity.binding.scanSettings.excludeRow.performClick();
        assertEquals(View.VISIBLE, activity.binding.filterPanel.root.getVisibility());
        assertEquals(View.GONE, activity.binding.scanPanel.root.getVisibility());
        assertEquals("Excluded folders: 0", text(activity.binding.filterPanel.excludeCountView));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Screen.FILE_SCAN, activity.currentPage);
        assertEquals(View.VISIBLE, activity.binding.scanPanel.root.getVisibility());
    }

    /** Taps the add button, picks the folder in the file picker, then taps the remove button of its row. */
    private static void addAndRemove(MainActivity activity, View addButton, RecyclerView list, File folder, String key, Runnable check) {
        // The add button must start the file picker for a result in folder mode; the test then
        // sends back the folder's path as that result.
        addButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.Mode.FOLDER.ordinal(), picker.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(FilePickerActivity.EXTRA_RESULT_PATH, folder.getPath()));
        TestSupport.settle();
        // Each list is stored as a single string under its key; with one folder it is just that
        // path, and after the row is removed it is "".
        assertEquals(folder.getPath(), AppPrefs.getInstance().prefs.getString(key, ""));
        assertEquals(1, list.getAdapter().getItemCount());
        // Runs the caller's extra check while the folder is still listed.
        check.run();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_remove).performClick();
        TestSupport.settle();
        assertEquals("", AppPrefs.getInstance().prefs.getString(key, ""));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void folderAndExcludeListsAddAndRemoveFolders() {
        MainActivity activity = openScanScreen();
        ActivityMainBinding.ScanOptions options = activity.binding.scanSettings;
        // Turns on the chosen-folders option first so that its folder list and add button are
        // shown.
        options.scanFilterRow.performClick();
        addAndRemove(activity, options.filterAddButton, (RecyclerView) options.filterList, books, "PREF_FILE_SCAN_FILTER_LIST", () -> { });

        options.excludeRow.performClick();
        TextView count = (TextView) activity.binding.filterPanel.excludeCountView;
        addAndRemove(activity, activity.binding.filterPanel.addButton, (RecyclerView) activity.binding.filterPanel.excludeList, excluded,
                "PREF_FILE_SCAN_EXCLUDE_LIST", () -> assertEquals("Excluded folders: 1", count.getText().toString()));
        // Removing the only excluded folder brings the count back to 0.
        assertEquals("Excluded folders: 0", count.getText().toString());
    }
}
