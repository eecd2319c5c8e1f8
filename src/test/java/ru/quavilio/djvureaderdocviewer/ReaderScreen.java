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

/** The reader screen as its tests drive it: a book open in it, and a finger on it. */
public abstract class ReaderScreen {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected MainActivity activity;
    protected DjvuViewer reader;
    protected PdfView page;

    protected void open(String name) throws IOException {
        activity = TestSupport.start(TestSupport.sample(folder, name));
        reader = activity.binding.reader;
        page = reader.views.readerBinding.djvuView;
    }

    protected void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        TestSupport.settle();
    }

    protected void touch(int action, float x, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        page.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(MotionEvent.ACTION_UP, x, y, down);
    }

    /**
     * A finger moved from (x0, y0) to (x1, y1) in steps of 10 ms; hold keeps it still before it
     * lifts, so that the move ends without a fling.
     */
    protected void drag(float x0, float y0, float x1, float y1, int steps, boolean hold) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x0, y0, down);
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, down);
        }
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            touch(MotionEvent.ACTION_MOVE, x1, y1, down);
        }
        touch(MotionEvent.ACTION_UP, x1, y1, down);
    }

    /** Lets millis pass as the system draws frames (computeScroll runs as the view is drawn). */
    protected void frames(int millis) {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < millis / 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            reader.views.readerBinding.pageContainer.draw(canvas);
        }
        TestSupport.settle();
    }

    /** The text of the message bar shown last. */
    protected String message() {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected String text(int res, Object... args) {
        return activity.getString(res, args);
    }

    protected Bitmap drawPage() {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour drawn at the middle of a rectangle of page index p (page pixels). */
    protected int pixel(Bitmap bitmap, int p, float left, float top, float right, float bottom) {
        RectF rect = page.mapPageToDevice(p, new RectF(left, top, right, bottom));
        return bitmap.getPixel((int) rect.centerX(), (int) rect.centerY());
    }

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

    protected void contentsMenu(int item) {
        reader.views.tabs.menuButton.performClick();
        TestSupport.settle();
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(item).performClick();
        TestSupport.settle();
    }
}
