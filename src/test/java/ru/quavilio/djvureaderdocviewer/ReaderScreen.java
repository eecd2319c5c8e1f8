package ru.quavilio.djvureaderdocviewer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.pdfviewer.PdfView;

/** The reader screen as its tests drive it: a book open in it, and a finger on it. */
public abstract class ReaderScreen {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected MainActivity activity;
    protected DjvuViewer reader;
    protected PdfView page;

    protected void open(String name) {
        show(TestSupport.start(sample(name)));
    }

    protected File sample(String name) {
        try {
            return TestSupport.sample(folder, name);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected void show(MainActivity started) {
        activity = started;
        reader = activity.binding.reader;
        page = reader.views.readerBinding.djvuView;
        // On a busy machine the book may still be loading: wait until its pages are laid out.
        for (int i = 0; i < 100 && reader.book != null && (page.recycled || page.documentState == null); i++) {
            TestSupport.settle();
        }
    }

    protected static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets millis pass as the system draws frames (the page's computeScroll runs as it is drawn). */
    protected void frames(int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < millis / 16; i++) {
            idle(16);
            reader.views.readerBinding.pageContainer.draw(canvas);
        }
        TestSupport.settle();
    }

    protected static void touch(View view, int action, float x, float y, long down) {
        touch(view, action, x, y, down, SystemClock.uptimeMillis());
    }

    protected static void touch(View view, int action, float x, float y, long down, long time) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger put on the page at (x0, y0), moved to (x1, y1) in steps of 10 ms, and lifted after
     * hold ms more (a held finger ends the move without a fling). The event times count from the
     * down time, as the clock also moves on to the next frame when the page asks for one.
     */
    protected void drag(float x0, float y0, float x1, float y1, int steps, int hold) {
        long down = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, x0, y0, down);
        for (int i = 1; i <= steps; i++) {
            idle(10);
            touch(page, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, down, down + 10L * i);
        }
        long up = down + 10L * steps + hold;
        if (hold > 0) {
            idle(hold);
            touch(page, MotionEvent.ACTION_MOVE, x1, y1, down, up);
        }
        touch(page, MotionEvent.ACTION_UP, x1, y1, down, up);
    }

    protected void tap(float x, float y) {
        drag(x, y, x, y, 0, 50);
    }

    protected Bitmap drawPage() {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour drawn at the middle of area (page pixels) of page index p. */
    protected int pixel(Bitmap bitmap, int p, RectF area) {
        RectF rect = page.mapPageToDevice(p, area);
        return bitmap.getPixel((int) rect.centerX(), (int) rect.centerY());
    }

    /** The text of the message bar shown last. */
    protected String message() {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected String text(int res, Object... args) {
        return activity.getString(res, args);
    }

    /** Opens the contents panel at a tab: its list. */
    protected RecyclerView contentsList(int tab) {
        reader.views.toolbar.contentsButton.performClick();
        TestSupport.settle();
        reader.views.tabs.tabLayout.getTabAt(tab).select();
        TestSupport.settle();
        return reader.pagerAdapter.pages[tab].recyclerView;
    }

    protected static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Clicks the menu button, then item of the popup menu it shows. */
    protected void menu(View button, int item) {
        button.performClick();
        TestSupport.settle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(item).performClick();
        TestSupport.settle();
    }
}
