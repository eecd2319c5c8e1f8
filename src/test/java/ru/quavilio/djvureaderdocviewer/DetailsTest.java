/*
 * Robolectric tests for the book detail screen reached from the reader's menu, the per-copy popup
 * (open, delete, copy, move, edit) and the metadata editor. Each test writes the sample into a
 * temporary folder, starts the activity with it, optionally registers a second copy, and opens the
 * detail screen through details. Helpers look up rows by their displayed text and drive popups and
 * the folder picker through Robolectric shadows. Results are checked both in the UI and on disk:
 * the file's bytes, the metadata read back through MetaEditorTask.read, and the library and widget
 * lists kept in AppPrefs.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import unnamed.AppPrefs;
import unnamed.DialogManager;
import unnamed.MetaEditorTask;
import unnamed.ScanCompletedListener;

/** The book detail screen (12), its copies' popup, and the metadata editor (11). */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Each test gets a fresh folder for the sample and the extra copies or target folders it
     * creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** AppPrefs outlives the activity: the library lists of earlier tests go. */
    @Before
    public void clearPrefs() {
        // commit writes synchronously, so the cleared state holds before the test starts.
        AppPrefs.getInstance().prefs.edit().clear().commit();
    }

    /** The sample in the reader, with a second copy in other/ when twoCopies, on the detail screen. */
    private MainActivity details(File book, boolean twoCopies) throws Exception {
        MainActivity activity = TestSupport.start(book);
        if (twoCopies) {
            // The second copy keeps the book's file name but sits in a separate other/ folder.
            File other = new File(folder.newFolder("other"), book.getName());
            Files.copy(book.toPath(), other.toPath());
            // Opening the copy is what adds it as another path of the same book.
            activity.openBook(other.getPath());
            TestSupport.settle();
        }
        showDetails(activity);
        return activity;
    }

    /** The reader's menu item "about the book". */
    private static void showDetails(MainActivity activity) {
        activity.binding.reader.views.toolbar.menuButton.performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.reader_menu_book_info).performClick();
        TestSupport.settle();
    }

    /** The view showing text under root, or null. */
    private static View find(View root, String text) {
        // Depth-first search that returns the first view, in child order, whose text exactly
        // equals text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> rows(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the text view textId from each child of list, in order, so list positions
            // match the visible rows.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> copies(MainActivity activity) {
        return rows(activity.binding.bookDetail.findViewById(R.id.details_files), R.id.details_file_path);
    }

    /** Opens the popup of the copy at path and clicks its item. */
    private static void popup(MainActivity activity, String path, int item) {
        ViewGroup files = activity.binding.bookDetail.findViewById(R.id.details_files);
        // The row is found by the path's position in copies, which reads the same children in the
        // same order.
        files.getChildAt(copies(activity).indexOf(path)).findViewById(R.id.details_file_menu).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        TestSupport.settle();
    }

    /** The copy's folder picker answers with folder. */
    private static Intent pickFolder(MainActivity activity, File folder) {
        // Takes the intent that the copy or move action started for a result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Replies as the picker would, with RESULT_OK and the folder's path in EXTRA_RESULT_PATH.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.EXTRA_RESULT_PATH, folder.getPath()));
        TestSupport.settle();
        // The started intent is returned so a test can check the mode the picker was asked for.
        return picker.intent;
    }

    /** The editor of the copy, with the row of key clicked; returns the dialog it opened. */
    private static Dialog edit(MainActivity activity, String path, String key) {
        // The popup's edit item opens the metadata editor, whose rows are then searched by key
        // text.
        popup(activity, path, R.id.btn_file_edit);
        ViewGroup list = activity.binding.metaEditor.findViewById(R.id.meta_editor_list);
        list.getChildAt(rows(list, R.id.details_meta_key).indexOf(key)).performClick();
        // Clicking a row opens the dialog that edits that key; the latest dialog is that one.
        return ShadowDialog.getLatestDialog();
    }

    private static String editorValue(MainActivity activity, String key) {
        ViewGroup list = activity.binding.metaEditor.findViewById(R.id.meta_editor_list);
        // The value is read from the row at the same index as its key.
        return rows(list, R.id.details_meta_value).get(rows(list, R.id.details_meta_key).indexOf(key));
    }

    private static String fileMeta(File book, String key) {
        List<DjvuMetaData> meta = new ArrayList<>();
        // Reads straight from the file, so a test sees what was saved and not just what the editor
        // shows.
        MetaEditorTask.read(book.getPath(), meta);
        for (DjvuMetaData entry : meta) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        // Null means the file has no entry for key.
        return null;
    }

    private static String widgetFiles() {
        // The raw stored list; an empty string when nothing was ever stored.
        return AppPrefs.getInstance().prefs.getString("PREF_BOOK_WIDGET_FILES_V3", "");
    }

    @Test
    public void readerMenuShowsTheBooksInformationAndCopies() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        assertEquals(Screen.BOOK_DETAIL, activity.currentPage);
        View screen = activity.binding.bookDetail;
        assertEquals("Sample DjVu Document", ((TextView) screen.findViewById(R.id.details_title)).getText().toString());
        assertEquals("Pages: 3", ((TextView) screen.findViewById(R.id.details_pages)).getText().toString());
        LinearLayout meta = screen.findViewById(R.id.details_meta);
        // The keys are listed in this order, so value 0 is the Author's.
        assertEquals(List.of("Author", "CreationDate", "Title", "Trapped"), rows(meta, R.id.details_meta_key));
        assertEquals("Atdjvu Test Suite", rows(meta, R.id.details_meta_value).get(0));
        assertEquals(List.of(book.getPath()), copies(activity));
    }

    @Test
    public void openThisCopyOpensItInTheReader() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, true);
        popup(activity, book.getPath(), R.id.btn_file_open);
        assertEquals(Screen.DJVU_READER, activity.currentPage);
        // With two copies, the reader's detailIndex must point at the copy that was opened, not
        // the other one.
        assertEquals(book.getPath(), activity.binding.reader.book.getPath(activity.binding.reader.detailIndex));
    }

    @Test
    public void deleteRemovesTheCopyFromDeviceBookListsAndWidget() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, true);
        // The copy's detail is built before deletion so that the book's list can be checked for it
        // afterwards.
        BookFile.BookFileDetail detail = new BookFile.BookFileDetail(book.getPath());
        popup(activity, book.getPath(), R.id.btn_file_delete);
        // The confirmation dialog's left button confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        assertFalse(book.exists());
        // The deleted path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(book.getPath()));
        // The media scanner's answer for a file that is gone (Robolectric's scanner does not call back).
        new ScanCompletedListener(activity, detail, activity.currentBook.getSha1()).onScanCompleted(book.getPath(), null);
        TestSupport.settle();
        // Another copy remains, so the detail screen stays with one copy left.
        assertEquals(Screen.BOOK_DETAIL, activity.currentPage);
        assertEquals(1, copies(activity).size());
        // The library's first entry no longer lists the deleted copy.
        assertFalse(((BookFile) activity.pagerAdapter.files.get(0)).getDetails().contains(detail));
        assertFalse(widgetFiles().contains(book.getPath()));
    }

    @Test
    public void deletingTheLastCopyClosesTheBookAndDropsItFromTheLists() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        String sha1 = activity.currentBook.getSha1();
        popup(activity, book.getPath(), R.id.btn_file_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        // Stands in for the scanner's callback as in the test before, here for the book's only
        // copy.
        new ScanCompletedListener(activity, new BookFile.BookFileDetail(book.getPath()), sha1)
                .onScanCompleted(book.getPath(), null);
        TestSupport.settle();
        // With no copy left, the app returns to the library, the reader holds no book, lists 0 and
        // 1 are empty and the widget list is "[]".
        assertEquals(Screen.MAIN, activity.currentPage);
        assertNull(activity.binding.reader.book);
        assertTrue(activity.pagerAdapter.getList(0).isEmpty());
        assertTrue(activity.pagerAdapter.getList(1).isEmpty());
        assertEquals("[]", widgetFiles());
    }

    @Test
    public void copyPutsACopyIntoThePickedFolder() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        File target = folder.newFolder("target");
        // Copies are premium: an unpaid user gets the feature's dialog, and no folder picker.
        popup(activity, book.getPath(), R.id.btn_file_copy);
        // The dialog is found by its "File copies" text, and no picker was started.
        assertNotNull(find(DialogManager.getInstance().dialog.getWindow().getDecorView(), "File copies"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AppPrefs.getInstance().setPremium(true);
        popup(activity, book.getPath(), R.id.btn_file_copy);
        Intent picker = pickFolder(activity, target);
        // The picker is asked for folder mode.
        assertEquals(FilePickerActivity.Mode.FOLDER.ordinal(), picker.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));
        File copy = new File(target, book.getName());
        // The copy matches the original byte for byte.
        assertArrayEquals(Files.readAllBytes(book.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("File copied", ShadowToast.getTextOfLatestToast());
        // The detail screen now lists both paths, and the widget list holds the new one.
        assertTrue(copies(activity).containsAll(List.of(book.getPath(), copy.getPath())));
        assertTrue(widgetFiles().contains(copy.getPath()));
    }

    @Test
    public void moveTakesTheCopyToThePickedFolder() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        File target = folder.newFolder("target");
        // Unlike copy, this move runs without premium being set.
        popup(activity, book.getPath(), R.id.btn_file_move);
        pickFolder(activity, target);
        File moved = new File(target, book.getName());
        assertFalse(book.exists());
        assertTrue(moved.exists());
        // The old path is gone from both the detail screen and the library's entry; only the new
        // path is listed.
        assertEquals(List.of(moved.getPath()), copies(activity));
        assertEquals(List.of(new BookFile.BookFileDetail(moved.getPath())),
                ((BookFile) activity.pagerAdapter.files.get(0)).getDetails());
    }

    @Test
    public void copyIntoAFolderThatHasTheFileChangesNothing() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        AppPrefs.getInstance().setPremium(true);
        popup(activity, book.getPath(), R.id.btn_file_copy);
        // The folder's root is picked as the target; the expected toast and unchanged list show
        // the copy is refused.
        pickFolder(activity, folder.getRoot());
        assertEquals("The file could not be copied there", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(book.getPath()), copies(activity));
        // The progress overlay is hidden again after the failure.
        assertEquals(View.GONE, activity.binding.progressLayout.root.getVisibility());
    }

    @Test
    public void textEditIsSavedInTheFileAndShownWhenTheBookIsOpenedAgain() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        Dialog dialog = edit(activity, book.getPath(), "Author");
        // Opening the editor switches the screen to DJVU_EDIT.
        assertEquals(Screen.DJVU_EDIT, activity.currentPage);
        TextView value = dialog.findViewById(R.id.edt_meta_value);
        assertEquals("Atdjvu Test Suite", value.getText().toString());
        value.setText("New Author");
        // The dialog's right button saves.
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
        assertEquals("New Author", fileMeta(book, "Author"));
        assertEquals("New Author", editorValue(activity, "Author"));
        // The other keys in the file are left as they were.
        assertEquals("Sample DjVu Document", fileMeta(book, "Title"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        View row = find(activity.binding.main.pager, book.getName());
        // Climbs from the text view showing the file name to its clickable ancestor, the library
        // row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestSupport.settle();
        // The book is reopened from the library, so the details are read fresh and must show the
        // saved author.
        showDetails(activity);
        assertEquals("New Author", rows(activity.binding.bookDetail.findViewById(R.id.details_meta), R.id.details_meta_value).get(0));
    }

    @Test
    public void anEmptyValueRemovesTheKey() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        Dialog dialog = edit(activity, book.getPath(), "Author");
        ((TextView) dialog.findViewById(R.id.edt_meta_value)).setText("");
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        // Saving an empty value removes the key from the file; the editor still shows its row with
        // an empty value.
        assertNull(fileMeta(book, "Author"));
        assertEquals("", editorValue(activity, "Author"));
    }

    @Test
    public void cancelledEditChangesNothing() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        byte[] before = Files.readAllBytes(book.toPath());
        MainActivity activity = details(book, false);
        Dialog dialog = edit(activity, book.getPath(), "Author");
        ((TextView) dialog.findViewById(R.id.edt_meta_value)).setText("New Author");
        // The left button cancels without writing.
        dialog.findViewById(R.id.txv_dialog_left).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
        // The file's bytes are unchanged.
        assertArrayEquals(before, Files.readAllBytes(book.toPath()));
        assertEquals("Atdjvu Test Suite", editorValue(activity, "Author"));
    }

    @Test
    public void trappedIsPickedInTheSpinnerDialog() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        Dialog dialog = edit(activity, book.getPath(), "Trapped");
        Spinner spinner = dialog.findViewById(R.id.spn_meta_value);
        // The spinner starts at position 1 for the sample's value; position 0 saves "True".
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(0);
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertEquals("True", fileMeta(book, "Trapped"));
        assertEquals("True", editorValue(activity, "Trapped"));
    }

    @Test
    public void dateKeysArePickedInADatePicker() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        DatePickerDialog dialog = (DatePickerDialog) edit(activity, book.getPath(), "CreationDate");
        // DatePicker months start at 0, so 0 is January and the stored value begins with month 01.
        dialog.updateDate(2020, 0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(fileMeta(book, "CreationDate").startsWith("2020-01-15T"));
        // The editor shows the same string that was written to the file.
        assertEquals(fileMeta(book, "CreationDate"), editorValue(activity, "CreationDate"));
    }

    @Test
    public void aSaveThatFailsKeepsTheValuesAndTellsTheUser() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        MainActivity activity = details(book, false);
        Dialog dialog = edit(activity, book.getPath(), "Author");
        // Deleting the file after the dialog opens makes the save fail.
        assertTrue(book.delete());
        ((TextView) dialog.findViewById(R.id.edt_meta_value)).setText("New Author");
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertEquals("Atdjvu Test Suite", editorValue(activity, "Author"));
        // A failed save leaves the old value shown, clears the task, shows the error text and
        // hides the progress overlay.
        assertNull(activity.metaEditor.task);
        assertTrue(find(activity.getWindow().getDecorView(), "The metadata could not be saved").isShown());
        assertEquals(View.GONE, activity.binding.progressLayout.root.getVisibility());
    }
}
