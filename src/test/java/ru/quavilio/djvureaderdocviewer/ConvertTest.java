/*
 * Robolectric tests that drive the book-to-PNG/PDF conversion from the library through to files on
 * disk, checking results against the sample's known page geometry. Each test reaches the
 * conversion dialog through openConvertDialog, which builds a single MainActivity on first use and
 * reuses it for later calls in the same test. Background work is advanced either with
 * TestSupport.settle or with runUntil, which steps the main looper one task at a time and records
 * every progress message the shown dialog carries. Exported PNGs and PDFs are read back and
 * checked pixel-wise by assertPage, and PDFs are first unpacked by pdfPages.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import unnamed.AppPrefs;
import unnamed.DialogManager;

/** Converting a book to PNG pages or a PDF (premium): the page-range dialog, the converter screen, the exports. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    /** Per page of the sample: its size, and a point inside one of its black boxes where the other pages are white. */
    private static final int[][] SIZE = {{600, 800}, {800, 600}, {600, 800}};
    /**
     * Worked example: page 2 is 800 wide, so its point (625, 425) lies outside the 600-wide pages
     * 1 and 3, and assertPage skips it for them; page 3's point (470, 150) fits inside page 2 and
     * must read white there.
     */
    private static final int[][] DARK = {{200, 400}, {625, 425}, {470, 150}};

    /**
     * A fresh folder per test holds the sample book, so deleting or changing it cannot reach other
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null until the first openConvertDialog call, which creates it; later calls in the same test
     * reuse it.
     */
    private MainActivity activity;
    private File book;

    /** The preferences outlive the test (AppPrefs is a static): the premium state set here goes with it. */
    @After
    public void notPremium() {
        // Without this reset, a test that never sets premium would inherit the last test's true
        // value.
        AppPrefs.getInstance().setPremium(false);
    }

    @Test
    public void convertEntryIsPremiumAndRefusesAWrongRange() throws IOException, InterruptedException {
        // With premium off the convert entry opens the premium-feature offer instead of the range
        // dialog.
        AlertDialog offer = openConvertDialog(false);
        assertEquals(activity.getString(R.string.premium_feature_5_title), text(offer, R.id.txv_dialog_title));

        AlertDialog dialog = openConvertDialog(true);
        assertEquals("Total pages (3)", text(dialog, R.id.txv_total_pages_title));
        dialog.findViewById(R.id.btn_page_range).performClick();
        ((EditText) dialog.findViewById(R.id.edt_page_from)).setText("3");
        ((EditText) dialog.findViewById(R.id.edt_page_to)).setText("2");
        // A start of 3 and an end of 2 is rejected as the user types, before any button is
        // pressed.
        assertEquals("Invalid page number", text(dialog, R.id.txv_total_pages));
        // Pressing the right button with the invalid range must not start anything.
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        ((EditText) dialog.findViewById(R.id.edt_page_to)).setText("");
        assertEquals("Enter a page number", text(dialog, R.id.txv_total_pages));
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        // The dialog is still up and no extractor exists, which shows neither right-button press
        // started an extraction.
        TestSupport.settle();
        assertTrue(dialog.isShowing());
        assertNull(activity.pageExtractor);
    }

    @Test
    public void extractsTheChosenRangeWithProgressIntoTheConverter() throws IOException, InterruptedException {
        AlertDialog dialog = openConvertDialog(true);
        dialog.findViewById(R.id.txv_format_png).performClick();
        dialog.findViewById(R.id.btn_page_range).performClick();
        ((EditText) dialog.findViewById(R.id.edt_page_from)).setText("2");
        ((EditText) dialog.findViewById(R.id.edt_page_to)).setText("3");
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        // The range 2 to 3 holds two pages, so the progress message should end with "2 of 2 pages"
        // at some point while the looper is stepped.
        List<String> shown = runUntil(() -> activity.currentPage == Screen.IMAGE_CONVERTER);
        assertTrue(shown.toString(), shown.contains("Extracting the pages… Stop it?\n2 of 2 pages"));
        // The progress dialog is dismissed once the converter screen shows.
        assertNull(DialogManager.getInstance().dialog);

        File cache = new File(activity.getFilesDir(), "cache_converted_images");
        String[] names = cache.list();
        Arrays.sort(names);
        // Cached names carry the book's own page numbers (2 and 3), not positions within the range
        // (1 and 2).
        assertArrayEquals(new String[]{"sample.djvu_2.png", "sample.djvu_3.png"}, names);
        assertPage(2, BitmapFactory.decodeFile(new File(cache, names[0]).getPath()));
        assertPage(3, BitmapFactory.decodeFile(new File(cache, names[1]).getPath()));
        // Passing null makes text read from the activity's views rather than from a dialog.
        assertEquals("0 of 2 selected", text(null, R.id.toolbar_selection_count));
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void stoppingTheExtractionFromItsDialogOpensNoConverter() throws IOException, InterruptedException {
        AlertDialog dialog = openConvertDialog(true);
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        // Waits for a dialog other than the range dialog, which is the extraction's progress
        // dialog.
        runUntil(() -> DialogManager.getInstance().dialog != null && DialogManager.getInstance().dialog != dialog);
        AlertDialog progress = DialogManager.getInstance().dialog;
        assertEquals("Extracting the pages… Stop it?", text(progress, R.id.confirm_message));
        // The progress dialog's left button stops the extraction.
        progress.findViewById(R.id.btn_dialog_left).performClick();
        TestSupport.settle();
        assertNull(DialogManager.getInstance().dialog);
        assertEquals(Screen.MAIN, activity.currentPage);
    }

    @Test
    public void aBookThatCannotBeOpenedGivesTheMessage() throws IOException, InterruptedException {
        AlertDialog dialog = openConvertDialog(true);
        // Removing the file after the dialog is open makes the later open fail inside the
        // extraction.
        assertTrue(book.delete());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        TestSupport.settle();
        assertEquals(activity.getString(R.string.error_something_went_wrong), message());
        assertEquals(Screen.MAIN, activity.currentPage);
    }

    @Test
    public void picksPagesOneByOneOrAllOrNone() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_png);
        // Each grid click toggles one page; page 0 is clicked twice so it ends unselected, leaving
        // 1 of 3.
        grid().getChildAt(0).performClick();
        grid().getChildAt(2).performClick();
        assertEquals("2 of 3 selected", text(null, R.id.toolbar_selection_count));
        grid().getChildAt(0).performClick();
        assertEquals("1 of 3 selected", text(null, R.id.toolbar_selection_count));
        // From a partial selection select-all picks every page; pressed again with all picked, it
        // clears them.
        activity.findViewById(R.id.convert_select_all).performClick();
        assertEquals("3 of 3 selected", text(null, R.id.toolbar_selection_count));
        activity.findViewById(R.id.convert_select_all).performClick();
        assertEquals("0 of 3 selected", text(null, R.id.toolbar_selection_count));
        assertTrue(activity.fileCache.getSelection().isEmpty());
    }

    @Test
    public void previewPagerStopsAtBothEnds() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_png);
        ViewPager2 pager = activity.findViewById(R.id.convert_pager);
        // Previous on the first page leaves the pager at 0.
        activity.findViewById(R.id.convert_previous).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Three clicks of next from 0 would reach 3, but the pager stops at the last index, 2.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.convert_next).performClick();
        }
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.convert_previous).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void savesThePickedPagesAsPngFiles() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_png);
        grid().getChildAt(0).performClick();
        grid().getChildAt(2).performClick();
        activity.findViewById(R.id.convert_export).performClick();
        TestSupport.settle();
        // The save name is a folder under Pictures holding one PNG per picked page.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "DjVu Reader Images/" + activity.convertSettings.getSaveFilename());
        String[] names = saved.list();
        Arrays.sort(names);
        // Only pages 1 and 3 were picked, and the names keep the book's page numbers.
        assertArrayEquals(new String[]{"sample.djvu_1.png", "sample.djvu_3.png"}, names);
        assertPage(1, BitmapFactory.decodeFile(new File(saved, names[0]).getPath()));
        assertPage(3, BitmapFactory.decodeFile(new File(saved, names[1]).getPath()));
        assertEquals(activity.getString(R.string.convert_images_saved), message());
    }

    @Test
    public void savesThePickedPagesAsOnePdfAndOpensIt() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_pdf);
        // Page 2 is picked before page 1, yet the PDF holds page 1 first, so pages are written in
        // book order, not click order.
        grid().getChildAt(1).performClick();
        grid().getChildAt(0).performClick();
        activity.findViewById(R.id.convert_export).performClick();
        TestSupport.settle();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "DjVu Reader Documents/" + activity.convertSettings.getSaveFilename());
        List<Bitmap> pages = pdfPages(pdf);
        assertEquals(2, pages.size());
        assertPage(1, pages.get(0));
        assertPage(2, pages.get(1));

        AlertDialog saved = DialogManager.getInstance().dialog;
        assertEquals(activity.getString(R.string.convert_pdf_saved), text(saved, R.id.confirm_message));
        // As on a device, Documents lies in the external storage that the FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The saved dialog's left button opens the PDF in a viewer.
        saved.findViewById(R.id.btn_dialog_left).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("ru.quavilio.djvureaderdocviewer.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/DjVu Reader Documents/" + pdf.getName()));
        // Masks out the other flags and checks only that read permission on the content URI is
        // granted.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void savingWithNothingPickedGivesTheMessage() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_png);
        activity.findViewById(R.id.convert_export).performClick();
        TestSupport.settle();
        assertEquals("No files selected", message());
        // No exporter is created when nothing is selected.
        assertNull(activity.pngExporter);
    }

    @Test
    public void stoppingTheSaveFromItsDialogShowsNoResult() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_png);
        activity.findViewById(R.id.convert_select_all).performClick();
        activity.findViewById(R.id.convert_export).performClick();
        // Waits for the save's progress dialog to appear.
        runUntil(() -> DialogManager.getInstance().dialog != null);
        AlertDialog progress = DialogManager.getInstance().dialog;
        assertEquals("Saving the images… Stop it?", text(progress, R.id.confirm_message));
        // Stops the save from its dialog; the test then checks that no exporter remains and no
        // result message shows.
        progress.findViewById(R.id.btn_dialog_left).performClick();
        TestSupport.settle();
        assertNull(activity.pngExporter);
        assertNull(message());
    }

    @Test
    public void clearEmptiesTheConverterAndItsCache() throws IOException, InterruptedException {
        convertAll(R.id.txv_format_png);
        grid().getChildAt(0).performClick();
        activity.findViewById(R.id.convert_clear).performClick();
        TestSupport.settle();
        // Clear also deletes the cached page images on disk, not just the grid's items.
        assertEquals(0, new File(activity.getFilesDir(), "cache_converted_images").list().length);
        assertEquals(0, grid().getAdapter().getItemCount());
        // The grid empties, the empty-state view shows, and the count reads 0 of 0.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.convert_empty).getVisibility());
        assertEquals("0 of 0 selected", text(null, R.id.toolbar_selection_count));
    }

    /** As a user: the sample opened, back to the library, the book's menu, its convert entry. */
    private AlertDialog openConvertDialog(boolean premium) throws IOException, InterruptedException {
        // Only the first call creates the book and activity; the back press leaves the reader for
        // the library list.
        if (activity == null) {
            book = TestSupport.sample(folder, "sample.djvu");
            activity = TestSupport.start(book);
            activity.getOnBackPressedDispatcher().onBackPressed();
            TestSupport.settle();
        }
        // Premium is set before the menu opens so the entry decides between the offer and the
        // range dialog.
        AppPrefs.getInstance().setPremium(premium);
        activity.findViewById(R.id.library_item_menu).performClick();
        // Clicks btnBookDelete in the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnBookDelete).performClick();
        return DialogManager.getInstance().dialog;
    }

    /** The whole book converted, format being the choice's view, and shown in the converter. */
    private void convertAll(int format) throws IOException, InterruptedException {
        AlertDialog dialog = openConvertDialog(true);
        dialog.findViewById(format).performClick();
        // No range is chosen, so the dialog's default range is used.
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        runUntil(() -> activity.currentPage == Screen.IMAGE_CONVERTER);
        // The extra settle lets the converter's grid bind its items before tests click its
        // children.
        TestSupport.settle();
    }

    /** Runs the main looper task by task until done holds; the texts the shown dialog had meanwhile. */
    private List<String> runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // A one-minute deadline bounds the loop; the assertion after the loop fails if done never
        // holds.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // When the looper has nothing queued, the thread sleeps briefly so background work can
            // post its next task.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The shown dialog's message is read after every step, so repeated texts can appear
            // more than once in the list.
            AlertDialog dialog = DialogManager.getInstance().dialog;
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.confirm_message) != null) {
                shown.add(text(dialog, R.id.confirm_message));
            }
        }
        assertTrue(done.getAsBoolean());
        return shown;
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) (dialog == null ? activity.findViewById(id) : dialog.findViewById(id))).getText().toString();
    }

    /** The message bar's text, or null when none shows. */
    private String message() {
        TextView bar = activity.findViewById(R.id.snackbar_text);
        return bar == null ? null : bar.getText().toString();
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.convert_grid);
    }

    /** The image has the sample's page (1-based): its size, black at its own point, white at the other pages' ones. */
    private static void assertPage(int page, Bitmap image) {
        assertEquals(SIZE[page - 1][0], image.getWidth());
        assertEquals(SIZE[page - 1][1], image.getHeight());
        for (int other = 1; other <= 3; other++) {
            int[] point = DARK[other - 1];
            if (point[0] < image.getWidth() && point[1] < image.getHeight()) {
                // Pixels with a red channel below 128 count as dark, since the sample is black on
                // white.
                boolean dark = Color.red(image.getPixel(point[0], point[1])) < 128;
                // Dark is expected at exactly the image's own page's point; every other page's
                // point that fits inside the image must be light.
                assertEquals("page " + page + " at " + Arrays.toString(point), other == page, dark);
            }
        }
    }

    /** The pages of a PDF whose pages are each one Flate RGB image (as ShadowPdfDocument writes them). */
    private static List<Bitmap> pdfPages(File pdf) throws IOException, InterruptedException {
        byte[] data = Files.readAllBytes(pdf.toPath());
        // ISO-8859-1 maps each byte to one char, so match offsets in the string equal offsets in
        // the byte array.
        Matcher image = Pattern.compile("/Width (\\d+) /Height (\\d+) [^>]*/Length (\\d+) >>\nstream\n")
                .matcher(new String(data, StandardCharsets.ISO_8859_1));
        List<Bitmap> pages = new ArrayList<>();
        while (image.find()) {
            int w = Integer.parseInt(image.group(1));
            int h = Integer.parseInt(image.group(2));
            Inflater inflater = new Inflater();
            // The compressed stream starts right after the matched header and is as long as its
            // /Length.
            inflater.setInput(data, image.end(), Integer.parseInt(image.group(3)));
            // Three bytes per pixel, R, G and B, for the w×h image.
            byte[] rgb = new byte[w * h * 3];
            try {
                inflater.inflate(rgb);
            } catch (java.util.zip.DataFormatException e) {
                throw new IOException(e);
            }
            int[] argb = new int[w * h];
            for (int i = 0; i < argb.length; i++) {
                // Each byte is masked to 0–255 before it is packed into an opaque ARGB pixel.
                argb[i] = Color.rgb(rgb[3 * i] & 0xff, rgb[3 * i + 1] & 0xff, rgb[3 * i + 2] & 0xff);
            }
            pages.add(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
        }
        return pages;
    }
}
