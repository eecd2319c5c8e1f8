/*
 * Robolectric tests of the reader screen, built on ReaderScreen: open starts the activity on a
 * sample book and waits for its pages to be laid out, drag and tap feed timed touch events, frames
 * draws the page container so scroll and zoom animations move on, and drawPage renders the page
 * into a bitmap for pixel checks. The tests cover opening books (from a view intent, the library,
 * at start-up, and a broken file), rendering, scrolling and flinging, zoom, page snapping,
 * landscape double pages, thumbnails, the go-to-page dialog, the table of contents, links, night
 * mode, brightness and the saved reading position. All positions are page indexes from 0, while
 * the counters show numbers from 1.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ru.quavilio.djvureaderdocviewer.types.Screen;
import unnamed.AppPrefs;
import unnamed.BitmapLoadRequest;
import unnamed.BitmapLoadTask;
import unnamed.DialogManager;
import unnamed.EventBus;
import unnamed.PageLink;

/** The reader (issue 4): opening a book, reading it, going about in it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ReaderScreen {
    /** Page 1's black block, and white paper beside it (page pixels). */
    private static final RectF BLOCK = new RectF(100, 300, 300, 500);
    /**
     * Both areas are in page pixels, and pixel maps them to screen coordinates at check time, so
     * they hold at any zoom or offset.
     */
    private static final RectF PAPER = new RectF(400, 300, 500, 500);

    private void assertReading(String counter) {
        assertEquals(Screen.DJVU_READER, activity.currentPage);
        assertEquals(3, reader.pageCount);
        // The counter is one-based: page index 0 of three pages reads "1 / 3".
        assertEquals(counter, reader.views.readerBinding.pageCounter.getText().toString());
    }

    @Test
    public void opensTheBookOfAViewIntent() {
        open("sample.djvu");
        assertReading("1 / 3");
        assertEquals("sample.djvu", reader.views.toolbar.title.getText().toString());
    }

    @Test
    public void showsProgressWhileTheBookOpens() {
        // Starting with a null file leaves the library on screen, and the book is then opened
        // through openBook.
        show(TestSupport.start(null));
        activity.openBook(sample("sample.djvu").getPath());
        // The progress overlay and its text are shown at once, before the queued load has run.
        assertTrue(isShown(reader.views.progressBinding.root));
        assertEquals(text(R.string.opening_document), reader.views.progressBinding.progressText.getText().toString());
        TestSupport.settle();
        // Once settle has run the load, the overlay is hidden again.
        assertFalse(isShown(reader.views.progressBinding.root));
    }

    @Test
    public void opensABookOfTheLibraryList() {
        open("sample.djvu");
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        // The back press leaves the reader for the library, whose first row is the book that was
        // just opened.
        assertEquals(Screen.MAIN, activity.currentPage);
        ((RecyclerView) activity.binding.main.pager.findViewById(R.id.book_list)).getChildAt(0).performClick();
        TestSupport.settle();
        assertReading("1 / 3");
    }

    @Test
    public void reopensTheLastBookAtStart() {
        open("sample.djvu");
        // A second start with no file reopens the last book read, at its first page.
        show(TestSupport.start(null));
        assertReading("1 / 3");
    }

    @Test
    public void aFileThatCannotBeOpenedGivesTheErrorMessage() {
        open("not-djvu.djvu");
        // The file cannot be opened, so an error toast is shown and the activity stays on the
        // library.
        assertEquals(text(R.string.error_open_file), ShadowToast.getTextOfLatestToast());
        assertEquals(Screen.MAIN, activity.currentPage);
    }

    @Test
    public void rendersThePagesOfTheFile() {
        open("sample.djvu");
        Bitmap bitmap = drawPage();
        // The middle of the block is black and the paper beside it is white, which shows the page
        // really was decoded and drawn.
        assertEquals(Color.BLACK, pixel(bitmap, 0, BLOCK));
        assertEquals(Color.WHITE, pixel(bitmap, 0, PAPER));
    }

    @Test
    public void scrollsAndFlings() {
        open("sample.djvu");
        float x = page.getWidth() / 2f;
        float y = page.getHeight() * 0.8f;
        // The finger moves 100 px up in 10 steps and is held for 300 ms, which ends the move
        // without a fling. The offset only has to be within 20 px of -100.
        drag(x, y, x, y - 100, 10, 300);
        float scrolled = page.getCurrentYOffset();
        frames(500);
        assertEquals(-100, scrolled, 20);
        // Since there was no fling, 500 ms of frames leave the offset where the drag put it.
        assertEquals(scrolled, page.getCurrentYOffset(), 1);
        // The same 100 px in 4 steps, lifted at once, is fast enough to fling, so frames carry the
        // page more than another 100 px.
        drag(x, y, x, y - 100, 4, 0);
        float flung = page.getCurrentYOffset();
        frames(1000);
        assertTrue(page.getCurrentYOffset() < flung - 100);
    }

    @Test
    public void doubleTapStepsTheZoom() {
        open("sample.djvu");
        // Each double tap moves the zoom one step: from minimum to mid, from mid to maximum, then
        // from maximum back to minimum.
        for (float step : new float[] {page.getMidZoom(), page.getMaxZoom(), page.minZoom}) {
            tap(100, 100);
            idle(100);
            // The two taps are 100 ms apart, close enough to count as one double tap.
            tap(100, 100);
            frames(600);
            assertEquals(step, page.getZoom(), 0.01);
        }
    }

    /** Two fingers (or the first alone) span apart around the middle of the page. */
    private void pinch(int action, long down, float span) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            // The fingers sit on a horizontal line through the page centre, span px apart; for
            // example, a span of 200 puts them 100 px left and right of the middle.
            at[i].x = page.getWidth() / 2f + (i - 0.5f) * span;
            at[i].y = page.getHeight() / 2f;
        }
        // ACTION_DOWN holds only the first finger, because the second one only lands with
        // POINTER_DOWN.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // The trailing arguments are meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags.
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZooms() {
        open("sample.djvu");
        long down = SystemClock.uptimeMillis();
        // The pointer index goes into the action's high bits, so this marks the event as the
        // second finger going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        pinch(MotionEvent.ACTION_DOWN, down, 200);
        pinch(MotionEvent.ACTION_POINTER_DOWN | second, down, 200);
        // The scale starts past the detector's slop, at 240: from there to 480 is twice the zoom.
        for (int span = 240; span <= 480; span += 40) {
            pinch(MotionEvent.ACTION_MOVE, down, span);
        }
        pinch(MotionEvent.ACTION_POINTER_UP | second, down, 480);
        // The span grows from 240 to 480 while the zoom is tracked, and 480 / 240 gives a zoom of
        // 2.
        assertEquals(2f, page.getZoom(), 0.01);
    }

    @Test
    public void snapsToAPageWhenScrollingAcross() {
        open("sample.djvu");
        // The scroll-type button switches to horizontal paging, and the frames let the new layout
        // settle.
        reader.views.controls.scrollTypeButton.performClick();
        frames(300);
        float y = page.getHeight() / 2f;
        drag(page.getWidth() * 0.8f, y, page.getWidth() * 0.2f, y, 20, 300);
        // A held drag across 60% of the width moves the X offset by exactly that amount before
        // release, within 10 px.
        assertEquals(-0.6f * page.getWidth(), page.getCurrentXOffset(), 10);
        frames(600);
        assertEquals(1, page.getCurrentPage());
        // On release the page snaps to index 1, with its left edge at the view's edge.
        assertEquals(-page.getPageOffset(1, page.getPageVisibility(1)), page.getCurrentXOffset(), 1);
    }

    @Test
    public void switchesTheScrollDirection() {
        open("sample.djvu");
        reader.views.controls.scrollTypeButton.performClick();
        frames(300);
        assertFalse(page.swipeVertical);
        // The button's label now offers the other mode, vertical scrolling.
        assertEquals(text(R.string.reader_menu_scroll_vertical), reader.views.controls.scrollTypeButton.getText().toString());
        float y = page.getHeight() / 2f;
        float top = page.getCurrentYOffset();
        drag(page.getWidth() * 0.8f, y, page.getWidth() * 0.6f, y, 10, 300);
        // In horizontal mode a sideways drag leaves the Y offset unchanged and moves X left by
        // more than 20 px.
        assertEquals(top, page.getCurrentYOffset(), 0.5);
        assertTrue(page.getCurrentXOffset() < -20);
    }

    @Test
    public void showsTwoPagesSideBySideInLandscape() {
        // The landscape qualifier is set before the activity starts, so the reader lays out two
        // pages side by side.
        RuntimeEnvironment.setQualifiers("+land");
        open("sample.djvu");
        assertTrue(page.isDoublePage());
        reader.goToPage(1);
        TestSupport.settle();
        Bitmap bitmap = drawPage();
        // Page 2's block and page 3's bar.
        RectF left = new RectF(500, 300, 750, 550);
        RectF right = new RectF(450, 100, 550, 600);
        // The left page's block ends before the right page's bar begins, which shows indexes 1 and
        // 2 are drawn next to each other in that order.
        assertTrue(page.mapPageToDevice(1, left).right <= page.mapPageToDevice(2, right).left);
        assertEquals(Color.BLACK, pixel(bitmap, 1, left));
        assertEquals(Color.BLACK, pixel(bitmap, 2, right));
    }

    @Test
    public void aPagePreviewEndsItsProgressWithNoRoomOrNoPage() {
        open("sample.djvu");
        ProgressBar progress = new ProgressBar(activity);
        ImageView image = new ImageView(activity);
        // A strip with no size yet: the preview is still made.
        new BitmapLoadTask(new BitmapLoadRequest(new EventBus(), page, 0, false, 0, 0, progress, image), 0).run();
        // The finished preview is posted, so settle has to run before the image and progress bar
        // are checked.
        TestSupport.settle();
        assertNotNull(image.getDrawable());
        assertFalse(isShown(progress));
        // A page of no size (past the last one): the error message.
        progress.setVisibility(View.VISIBLE);
        // The progress bar was made visible again first, so that its hiding on this failed load
        // can be seen.
        new BitmapLoadTask(new BitmapLoadRequest(new EventBus(), page, 3, false, 100, 700, progress, image), 0).run();
        TestSupport.settle();
        assertFalse(isShown(progress));
        assertEquals(text(R.string.error_render_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageThumbnailsGoToTheirPage() {
        open("sample.djvu");
        // A single tap in the middle of the page shows the controls panel with its page
        // thumbnails.
        tap(page.getWidth() / 2f, page.getHeight() / 2f);
        // Half a second passes with no second tap before the panel is checked.
        idle(500);
        TestSupport.settle();
        assertTrue(isShown(reader.views.controlsPanel.root));
        View third = reader.pagesList.findViewHolderForAdapterPosition(2).itemView;
        // The third thumbnail (index 2) already has a drawn preview.
        assertNotNull(((ImageView) third.findViewById(R.id.reader_page_image)).getDrawable());
        third.performClick();
        // The frames let the jump to the clicked page finish.
        frames(600);
        assertEquals(2, page.getCurrentPage());
    }

    @Test
    public void thePageNumberHidesAfterADelay() {
        open("sample.djvu");
        reader.goToPage(1);
        View panel = reader.views.readerBinding.infoPanel;
        // The info panel shows the one-based number, so index 1 reads "2 / 3".
        assertEquals("2 / 3", reader.views.readerBinding.infoPanel.text.getText().toString());
        idle(1400);
        assertTrue(isShown(panel));
        idle(200);
        // The panel is still visible at 1400 ms and gone by 1600 ms, so its hide delay falls
        // between the two.
        assertFalse(isShown(panel));
    }

    private AlertDialog goToPage(String number) {
        reader.views.controls.goToPageButton.performClick();
        AlertDialog dialog = DialogManager.getInstance().dialog;
        ((TextView) dialog.findViewById(R.id.edt_page_number)).setText(number);
        // The right button confirms the dialog. The dialog is returned so that callers can check
        // whether it closed.
        dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        return dialog;
    }

    @Test
    public void goesToTheTypedPage() {
        open("sample.djvu");
        // "3" is accepted, the dialog closes, and the reader moves to index 2.
        assertFalse(goToPage("3").isShowing());
        assertEquals(2, page.getCurrentPage());
    }

    @Test
    public void goToPageChecksTheNumber() {
        open("sample.djvu");
        String[] numbers = {"", "2a", "0", "99999999999"};
        // The message expected for each input is at the same position in this array. "0" is below
        // the first page, and "99999999999" is past the largest int, so both get the invalid-page
        // message.
        int[] messages = {R.string.error_page_empty, R.string.error_page_digits_only, R.string.error_page_invalid, R.string.error_page_invalid};
        for (int i = 0; i < numbers.length; i++) {
            AlertDialog dialog = goToPage(numbers[i]);
            assertTrue(dialog.isShowing());
            // The rejected input is used as the assertion's label, so a failure names the entry
            // that went wrong.
            assertEquals(numbers[i], text(messages[i]), message());
            dialog.dismiss();
        }
        // No bad entry moved the reader off page index 0.
        assertEquals(0, page.getCurrentPage());
    }

    @Test
    public void theTableOfContentsGoesToAnEntry() {
        open("sample.djvu");
        RecyclerView list = contentsList(0);
        assertEquals("Chapter 1", rowText(list, 0, R.id.reader_toc_text));
        // The page column is one-based, so the second entry's "3" is page index 2.
        assertEquals("3", rowText(list, 1, R.id.reader_toc_page));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.settle();
        assertEquals(2, page.getCurrentPage());
        assertTrue(isShown(reader.views.readerBinding.controlsView));
        // After the jump the title shows the entry's name, formatted with the numbers 1 and 1.
        assertEquals(text(R.string.toc_title, "Chapter 2", 1, 1), reader.tocTitle.getText().toString());
    }

    @Test
    public void theTableOfContentsExpandsAndCollapses() {
        // Part 1 > Chapter 1 > Section 1.1, then Part 2 back at the top.
        open("outline.djvu");
        RecyclerView list = contentsList(0);
        menu(reader.views.tabs.menuButton, R.id.reader_menu_expand_all);
        String[] rows = {"Part 1", "Chapter 1", "Section 1.1", "Part 2"};
        // Expand all shows each of the four entries of the nesting, in document order.
        assertEquals(rows.length, list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], rowText(list, i, R.id.reader_toc_text));
        }
        menu(reader.views.tabs.menuButton, R.id.reader_menu_collapse_all);
        // Collapse all leaves only the two top-level parts, so Part 2 moves up to row 1.
        assertEquals("Part 2", rowText(list, 1, R.id.reader_toc_text));
    }

    /** Taps the middle of the link of page 1 that opens uri (null: the one to a page). */
    private void tapLink(String uri) {
        // The link list comes straight from the core for page index 0. Every matching link is
        // tapped in turn, each followed by 800 ms of frames.
        for (Object item : page.documentState.core.getPageLinks(page.documentState.document, 0)) {
            PageLink link = (PageLink) item;
            // A null uri selects links with no web address, meaning the links that go to a page.
            if (uri == null ? link.uri == null : uri.equals(link.uri)) {
                RectF area = page.mapPageToDevice(0, link.bounds);
                tap(area.centerX(), area.centerY());
                frames(800);
            }
        }
    }

    @Test
    public void aPageLinkGoesToItsPage() {
        open("sample.djvu");
        tapLink(null);
        // The page link on page index 0 leads to index 2.
        assertEquals(2, page.getCurrentPage());
    }

    @Test
    public void aLinkToANameOfNoPageIsLeftOut() {
        // outline.djvu's page 1: a link to "#nowhere" at the bottom left, one to page 2 beside it.
        open("outline.djvu");
        RectF nowhere = page.mapPageToDevice(0, new RectF(50, 620, 250, 700));
        tap(nowhere.centerX(), nowhere.centerY());
        frames(800);
        // The tap on the dead link leaves the reader on index 0, while the page link beside it
        // still works.
        assertEquals(0, page.getCurrentPage());
        tapLink(null);
        assertEquals(1, page.getCurrentPage());
    }

    @Test
    public void aWebLinkOpensInABrowser() {
        open("sample.djvu");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Registering an activity for this exact URI lets the app find a browser for it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")), browser);
        tapLink("http://example.com/");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent keeps the link's action and address unchanged.
        assertEquals("http://example.com/", started.getDataString());
    }

    @Test
    public void nightModeInvertsThePage() {
        open("sample.djvu");
        reader.views.controls.nightModeButton.performClick();
        // Once night mode is on, the button's label offers day mode.
        assertEquals(text(R.string.reader_menu_day_mode), reader.views.controls.nightModeButton.getText().toString());
        Bitmap bitmap = drawPage();
        assertEquals(Color.WHITE, pixel(bitmap, 0, BLOCK));
        // The colours are inverted: the block now draws white and the paper black.
        assertEquals(Color.BLACK, pixel(bitmap, 0, PAPER));
    }

    private float windowBrightness() {
        // A screenBrightness of -1 means the window follows the system brightness.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void brightnessFollowsTheEdgeSwipeTheSeekBarAndTheAutoButton() {
        open("sample.djvu");
        // The window starts with no brightness override.
        assertEquals(-1f, windowBrightness(), 0);
        View area = reader.views.readerBinding.brightnessArea;
        float height = reader.views.readerBinding.pageContainer.getHeight();
        long down = SystemClock.uptimeMillis();
        // The swipe starts in the edge area. The first move of 20 px begins the gesture, and the
        // second move covers 40% of the page container's height.
        touch(area, MotionEvent.ACTION_DOWN, 10, 300, down);
        touch(area, MotionEvent.ACTION_MOVE, 10, 280, down);
        touch(area, MotionEvent.ACTION_MOVE, 10, 280 - height * 0.4f, down);
        assertTrue(isShown(reader.views.readerBinding.brightnessLayout));
        touch(area, MotionEvent.ACTION_UP, 10, 280 - height * 0.4f, down);
        // Each move adds its own distance over four page heights: the swipe adds its length once.
        float brightness = 0.5f + (20 + height * 0.4f) / (height * 4);
        // Each move adds its distance divided by four times the height. For example, with a height
        // of 1000: 20 + 400 = 420, and 420 / 4000 = 0.105, so the brightness goes from 0.5 to
        // 0.605.
        assertEquals(brightness, windowBrightness(), 0.001);
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals(brightness, prefs.prefs.getFloat("PREF_CURRENT_BRIGHTNESS", 0), 0.001);
        // Setting the brightness by hand also turns auto brightness off and stores that choice.
        assertFalse(prefs.prefs.getBoolean("PREF_BRIGHTNESS_AUTO", true));
        idle(1100);
        // The brightness indicator is gone about a second after the finger lifts.
        assertFalse(isShown(reader.views.readerBinding.brightnessLayout));
        SeekBar bar = reader.views.controls.seekBar;
        bar.setProgress(51);
        // The listener is called directly with fromUser set to true, which is the form a finger's
        // change arrives in.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 51, true);
        assertEquals(0.2f, windowBrightness(), 0.001);
        reader.views.controls.brightnessAutoButton.performClick();
        assertTrue(prefs.prefs.getBoolean("PREF_BRIGHTNESS_AUTO", false));
        // The auto button stores true and clears the window's override back to -1.
        assertEquals(-1f, windowBrightness(), 0);
    }

    @Test
    public void theReadingPositionIsRestored() {
        open("sample.djvu");
        File book = reader.getBookFile();
        reader.goToPage(2);
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        // On back, the saved info list is written out as JSON text that carries the page index 2.
        assertTrue(AppPrefs.getInstance().prefs.getString("PREF_DJVU_INFO_LIST", "").contains("\"page\":2"));
        show(TestSupport.start(book));
        // Reopening the same file returns to its last page, which reads "3 / 3".
        assertReading("3 / 3");
    }
}
