package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import ru.quavilio.pdfviewer.PdfView;
import unnamed.AppPrefs;
import unnamed.DialogManager;
import unnamed.PageLink;

/** The reader (issue 4): opening a book, reading it, going about in it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ReaderScreen {

    @Test
    public void opensTheBookOfAViewIntent() throws IOException {
        open("sample.djvu");
        assertEquals(Screen.DJVU_READER, activity.currentPage);
        assertTrue(isShown(activity.binding.readerScreen));
        assertEquals(3, reader.pageCount);
        assertEquals(0, page.getCurrentPage());
        assertEquals("1 / 3", reader.views.readerBinding.pageCounter.getText().toString());
        assertFalse(isShown(reader.views.progressBinding.root));
        assertFalse(isShown(activity.binding.loadingOverlay.container));
    }

    @Test
    public void showsProgressWhileTheBookOpens() throws IOException {
        activity = TestSupport.start(null);
        reader = activity.binding.reader;
        activity.openBook(TestSupport.sample(folder, "sample.djvu").getPath());
        assertTrue(isShown(reader.views.progressBinding.root));
        assertEquals(text(R.string.opening_document), reader.views.progressBinding.progressText.getText().toString());
        TestSupport.settle();
        assertFalse(isShown(reader.views.progressBinding.root));
        assertEquals(3, reader.pageCount);
    }

    @Test
    public void opensABookOfTheLibraryList() throws IOException {
        open("sample.djvu");
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        assertEquals(Screen.MAIN, activity.currentPage);
        RecyclerView list = ((ViewPager2) activity.binding.main.pager).findViewById(R.id.book_list);
        list.getChildAt(0).performClick();
        TestSupport.settle();
        assertEquals(Screen.DJVU_READER, activity.currentPage);
        assertEquals(3, reader.pageCount);
        assertEquals("sample.djvu", reader.getBookFile().getName());
    }

    @Test
    public void reopensTheLastBookAtStart() throws IOException {
        open("sample.djvu");
        MainActivity next = TestSupport.start(null);
        assertEquals(Screen.DJVU_READER, next.currentPage);
        assertEquals(3, next.binding.reader.pageCount);
        assertEquals("sample.djvu", next.binding.reader.getBookFile().getName());
    }

    @Test
    public void aFileThatCannotBeOpenedGivesTheErrorMessage() throws IOException {
        open("not-djvu.djvu");
        assertEquals(text(R.string.error_open_file), ShadowToast.getTextOfLatestToast());
        assertEquals(Screen.MAIN, activity.currentPage);
        assertEquals(0, reader.pageCount);
    }

    @Test
    public void rendersThePagesOfTheFile() throws IOException {
        open("sample.djvu");
        Bitmap bitmap = drawPage();
        // Page 1: a black block at (100, 300, 300, 500), white around it.
        assertEquals(Color.BLACK, pixel(bitmap, 0, 100, 300, 300, 500));
        assertEquals(Color.WHITE, pixel(bitmap, 0, 400, 300, 500, 500));
    }

    @Test
    public void scrollsAndFlings() throws IOException {
        open("sample.djvu");
        float x = page.getWidth() / 2f;
        float y = page.getHeight() * 0.8f;
        drag(x, y, x, y - 100, 10, true);
        float scrolled = page.getCurrentYOffset();
        assertEquals(-100, scrolled, 20);
        frames(500);
        assertEquals(scrolled, page.getCurrentYOffset(), 1);
        drag(x, y, x, y - 100, 4, false);
        float flung = page.getCurrentYOffset();
        frames(1000);
        assertTrue(page.getCurrentYOffset() < flung - 100);
    }

    @Test
    public void doubleTapStepsTheZoom() throws IOException {
        open("sample.djvu");
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        float[] steps = {page.getMidZoom(), page.getMaxZoom(), page.minZoom};
        for (float step : steps) {
            tap(x, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tap(x, y);
            wait(1000);
            assertEquals(step, page.getZoom(), 0.01);
        }
    }

    private static MotionEvent.PointerCoords[] fingers(float cx, float cy, float span) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = cx - span / 2;
        coords[1].x = cx + span / 2;
        coords[0].y = coords[1].y = cy;
        coords[0].pressure = coords[1].pressure = coords[0].size = coords[1].size = 1;
        return coords;
    }

    private void pinch(int action, int count, long down, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        props[0].toolType = props[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props,
                fingers(cx, cy, span), 0, 0, 1, 1, 0, 0, 0, 0);
        page.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pinchZooms() throws IOException {
        open("sample.djvu");
        float cx = page.getWidth() / 2f;
        float cy = page.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        pinch(MotionEvent.ACTION_DOWN, 1, down, cx, cy, 200);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, down, cx, cy, 200);
        // The scale starts past the detector's slop, at 240: from there to 480 is twice the zoom.
        for (int span = 240; span <= 480; span += 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pinch(MotionEvent.ACTION_MOVE, 2, down, cx, cy, span);
        }
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, down, cx, cy, 480);
        TestSupport.settle();
        assertEquals(2f, page.getZoom(), 0.01);
    }

    @Test
    public void snapsToAPageWhenScrollingAcross() throws IOException {
        open("sample.djvu");
        reader.views.controls.scrollTypeButton.performClick();
        TestSupport.settle();
        frames(300);
        float y = page.getHeight() / 2f;
        drag(page.getWidth() * 0.8f, y, page.getWidth() * 0.2f, y, 20, true);
        float left = page.getCurrentXOffset();
        frames(600);
        assertEquals(1, page.getCurrentPage());
        assertNotEquals(left, page.getCurrentXOffset(), 1);
        assertEquals(-page.getPageOffset(1, page.getPageVisibility(1)), page.getCurrentXOffset(), 1);
    }

    @Test
    public void switchesTheScrollDirection() throws IOException {
        open("sample.djvu");
        assertTrue(page.swipeVertical);
        reader.views.controls.scrollTypeButton.performClick();
        frames(300);
        assertFalse(page.swipeVertical);
        assertEquals(text(R.string.reader_menu_scroll_vertical), reader.views.controls.scrollTypeButton.getText().toString());
        float y = page.getHeight() / 2f;
        float top = page.getCurrentYOffset();
        drag(page.getWidth() * 0.8f, y, page.getWidth() * 0.6f, y, 10, true);
        assertEquals(top, page.getCurrentYOffset(), 0.5);
        assertTrue(page.getCurrentXOffset() < -20);
        reader.views.controls.scrollTypeButton.performClick();
        frames(300);
        assertTrue(page.swipeVertical);
    }

    @Test
    public void showsTwoPagesSideBySideInLandscape() throws IOException {
        RuntimeEnvironment.setQualifiers("+land");
        open("sample.djvu");
        assertTrue(page.isDoublePage());
        reader.goToPage(1);
        TestSupport.settle();
        Bitmap bitmap = drawPage();
        // Page 2's block at (500, 300, 750, 550) and page 3's bar at (450, 100, 550, 600).
        RectF left = page.mapPageToDevice(1, new RectF(500, 300, 750, 550));
        RectF right = page.mapPageToDevice(2, new RectF(450, 100, 550, 600));
        assertTrue(left.right <= right.left);
        assertEquals(Color.BLACK, bitmap.getPixel((int) left.centerX(), (int) left.centerY()));
        assertEquals(Color.BLACK, bitmap.getPixel((int) right.centerX(), (int) right.centerY()));
    }

    @Test
    public void pageThumbnailsGoToTheirPage() throws IOException {
        open("sample.djvu");
        tap(page.getWidth() / 2f, page.getHeight() / 2f);
        wait(500);
        assertTrue(isShown(reader.views.controlsPanel.root));
        RecyclerView strip = reader.pagesList;
        assertEquals(3, strip.getAdapter().getItemCount());
        View third = strip.findViewHolderForAdapterPosition(2).itemView;
        assertNotNull(((android.widget.ImageView) third.findViewById(R.id.reader_page_image)).getDrawable());
        third.performClick();
        frames(600);
        assertEquals(2, page.getCurrentPage());
    }

    @Test
    public void thePageNumberHidesAfterADelay() throws IOException {
        open("sample.djvu");
        reader.goToPage(1);
        View panel = reader.views.readerBinding.infoPanel;
        assertTrue(isShown(panel));
        assertEquals("2 / 3", reader.views.readerBinding.infoPanel.text.getText().toString());
        wait(1000);
        assertTrue(isShown(panel));
        wait(600);
        assertFalse(isShown(panel));
    }

    private AlertDialog goToPageDialog(String number) {
        reader.views.controls.goToPageButton.performClick();
        AlertDialog dialog = DialogManager.getInstance().dialog;
        ((TextView) dialog.findViewById(R.id.edt_page_number)).setText(number);
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        return dialog;
    }

    @Test
    public void goesToTheTypedPage() throws IOException {
        open("sample.djvu");
        AlertDialog dialog = goToPageDialog("3");
        assertFalse(dialog.isShowing());
        assertEquals(2, page.getCurrentPage());
    }

    @Test
    public void goToPageChecksTheNumber() throws IOException {
        open("sample.djvu");
        String[] numbers = {"", "2a", "0", "99999999999"};
        int[] messages = {R.string.error_page_empty, R.string.error_page_digits_only, R.string.error_page_invalid, R.string.error_page_invalid};
        for (int i = 0; i < numbers.length; i++) {
            AlertDialog dialog = goToPageDialog(numbers[i]);
            assertTrue(numbers[i], dialog.isShowing());
            assertEquals(numbers[i], text(messages[i]), message());
            dialog.dismiss();
        }
        assertEquals(0, page.getCurrentPage());
    }

    @Test
    public void theTableOfContentsGoesToAnEntry() throws IOException {
        open("sample.djvu");
        RecyclerView list = contentsList(0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chapter 1", rowText(list, 0, R.id.reader_toc_text));
        assertEquals("Chapter 2", rowText(list, 1, R.id.reader_toc_text));
        assertEquals("3", rowText(list, 1, R.id.reader_toc_page));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.settle();
        assertFalse(isShown(reader.views.tabs.root));
        assertEquals(2, page.getCurrentPage());
        assertTrue(isShown(reader.views.readerBinding.controlsView));
        assertEquals(text(R.string.toc_title, "Chapter 2", 1, 1), reader.tocTitle.getText().toString());
    }

    @Test
    public void theTableOfContentsExpandsAndCollapses() throws IOException {
        open("sample.djvu");
        RecyclerView list = contentsList(0);
        contentsMenu(R.id.reader_menu_expand_all);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Section 1.1", rowText(list, 1, R.id.reader_toc_text));
        contentsMenu(R.id.reader_menu_collapse_all);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Taps the middle of the link of page 1 that goes to target. */
    private void tapLink(String target) {
        for (Object item : page.documentState.core.getPageLinks(page.documentState.document, 0)) {
            PageLink link = (PageLink) item;
            if (target.equals(link.uri) || (link.uri == null && target.equals("#" + (link.page + 1)))) {
                RectF area = page.mapPageToDevice(0, link.bounds);
                tap(area.centerX(), area.centerY());
                wait(400);
                return;
            }
        }
        throw new AssertionError("no link " + target);
    }

    @Test
    public void aPageLinkGoesToItsPage() throws IOException {
        open("sample.djvu");
        tapLink("#3");
        frames(600);
        assertEquals(2, page.getCurrentPage());
    }

    @Test
    public void aWebLinkOpensInABrowser() throws IOException {
        open("sample.djvu");
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://example.com/"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        tapLink("http://example.com/");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/", started.getDataString());
        assertEquals(0, page.getCurrentPage());
    }

    @Test
    public void nightModeInvertsThePage() throws IOException {
        open("sample.djvu");
        reader.views.controls.nightModeButton.performClick();
        TestSupport.settle();
        assertTrue(page.nightMode);
        assertEquals(text(R.string.reader_menu_day_mode), reader.views.controls.nightModeButton.getText().toString());
        Bitmap bitmap = drawPage();
        assertEquals(Color.WHITE, pixel(bitmap, 0, 100, 300, 300, 500));
        assertEquals(Color.BLACK, pixel(bitmap, 0, 400, 300, 500, 500));
    }

    private float windowBrightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void brightnessFollowsTheSeekBarAndTheAutoButton() throws IOException {
        open("sample.djvu");
        assertEquals(-1f, windowBrightness(), 0);
        android.widget.SeekBar bar = reader.views.controls.seekBar;
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(51);
        listener.onProgressChanged(bar, 51, true);
        listener.onStopTrackingTouch(bar);
        assertEquals(0.2f, windowBrightness(), 0.001);
        AppPrefs prefs = AppPrefs.getInstance();
        assertFalse(prefs.prefs.getBoolean("PREF_BRIGHTNESS_AUTO", true));
        assertEquals(0.2f, prefs.prefs.getFloat("PREF_CURRENT_BRIGHTNESS", 0), 0.001);
        reader.views.controls.brightnessAutoButton.performClick();
        assertTrue(prefs.prefs.getBoolean("PREF_BRIGHTNESS_AUTO", false));
        assertEquals(-1f, windowBrightness(), 0);
    }

    @Test
    public void aSwipeAtTheEdgeSetsTheBrightness() throws IOException {
        open("sample.djvu");
        View area = reader.views.readerBinding.brightnessArea;
        long down = SystemClock.uptimeMillis();
        float x = area.getWidth() / 2f;
        float y = area.getHeight() * 0.8f;
        float height = reader.views.readerBinding.pageContainer.getHeight();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 20, y - 20 - height * 0.4f, y - 20 - height * 0.4f};
        for (int i = 0; i < actions.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], x, ys[i], 0);
            area.dispatchTouchEvent(event);
            event.recycle();
            if (i == 2) {
                assertTrue(isShown(reader.views.readerBinding.brightnessLayout));
            }
        }
        // Each move adds its distance from the touch-down point over four page heights.
        float brightness = 0.5f + (20 + 20 + height * 0.4f) / (height * 4);
        assertEquals(brightness, windowBrightness(), 0.001);
        assertEquals(String.valueOf((int) (brightness * 100)), reader.views.readerBinding.brightnessText.getText().toString());
        assertEquals(brightness, AppPrefs.getInstance().prefs.getFloat("PREF_CURRENT_BRIGHTNESS", 0), 0.001);
        wait(1100);
        assertFalse(isShown(reader.views.readerBinding.brightnessLayout));
    }

    @Test
    public void theReadingPositionIsRestored() throws IOException {
        open("sample.djvu");
        File book = reader.getBookFile();
        reader.goToPage(2);
        TestSupport.settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        assertTrue(AppPrefs.getInstance().prefs.getString("PREF_DJVU_INFO_LIST", "").contains("\"page\":2"));
        TestSupport.restart();
        activity = TestSupport.start(book);
        assertEquals(2, activity.binding.reader.views.readerBinding.djvuView.getCurrentPage());
    }
}
