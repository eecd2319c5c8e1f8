/*
 * Robolectric tests that drive MainActivity with clicks, back presses and key events, and check
 * the home-screen widget, the debug dialog and log panel, the outside links, the main menu and the
 * settings rows. The singletons DialogManager, AppPrefs, BookDataStore and LogBuffer outlive each
 * activity, so the tests read and write their state directly and clear the shared dialog around
 * every test. openSettings reaches the settings screen the way a user does, through the reader's
 * popup menu, so a book is opened first. After a click the tests usually call TestSupport.settle
 * so that queued main-thread work has run before anything is asserted.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuInfo;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import ru.quavilio.djvureaderdocviewer.widget.WidgetProvider;
import unnamed.AppPrefs;
import unnamed.BookDataStore;
import unnamed.DialogManager;
import unnamed.LogBuffer;
import unnamed.LogEntry;
import unnamed.MenuClickListener;
import unnamed.ProgressHelper;

/** The home-screen widget, the debug dialog and panel, the app's links and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * Each test gets a fresh directory for its sample books, and the directory is removed when the
     * test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** DialogManager outlives the activities: a dialog of another test's activity is let go. */
    @Before
    @After
    public void forgetOldDialog() {
        // Tests check this field for null, or read it right after a click, so a leftover dialog
        // from an earlier activity would make them look at the wrong window.
        DialogManager.getInstance().dialog = null;
    }

    private static Application app() {
        // The shadow of this application records started activities, the latest popup window and
        // the package manager's resolve entries, and the tests read all of these back.
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the main menu (MenuClickListener 24) and returns its content. */
    private static View mainMenu(MainActivity activity) {
        // The shadow only keeps the newest popup window, so the view returned belongs to this
        // click as long as nothing else opens a popup before the caller uses it.
        activity.binding.toolbar.menuButton.performClick();
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** The settings screen, opened from the reader's menu (DjvuPopupClickListener 1). */
    private MainActivity openSettings() throws Exception {
        // A book is opened first because the settings item is reached from the reader toolbar's
        // menu, not from the library's menu.
        MainActivity activity = TestSupport.start(TestSupport.sample(folder, "sample.djvu"));
        activity.binding.reader.views.toolbar.menuButton.performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.reader_menu_settings).performClick();
        // The switch to the settings screen is posted, so it has to run before callers can check
        // currentPage or the settings root.
        TestSupport.settle();
        return activity;
    }

    /** Whether a visible text view under view shows text (or ends with it, for the log's timed lines). */
    private static boolean shows(View view, String text) {
        // A hidden view rules out its whole subtree, so text inside a gone panel is never counted
        // as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first through the children and stops at the first visible match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the device answer intents like intent with an activity of another app. */
    private static void installHandler(Intent intent) {
        // The package manager's shadow answers any query matching intent with this entry, which
        // gives the app's resolve check a target to find. Without it the query finds nothing, and
        // the website test relies on that to get the no-browser toast.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void settingsOpenFromTheReaderMenuAndBackReturnsToTheReader() throws Exception {
        MainActivity activity = openSettings();
        assertEquals(Screen.SETTINGS, activity.currentPage);
        assertEquals(View.VISIBLE, activity.binding.settings.root.getVisibility());
        // Back from settings returns to the reader it was opened from, not to the library.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Screen.DJVU_READER, activity.currentPage);
    }

    @Test
    public void widgetShowsTheOpenedBookAndATapOpensItInTheReader() throws Exception {
        File book = TestSupport.sample(folder, "sample.djvu");
        // Opening the book records it as read, and that record is what the widget's first row
        // shows.
        TestSupport.start(book);
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        // createWidget runs the provider's update for a new widget id that uses the misc_widget
        // layout, so the rows already show the stored books.
        int id = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.misc_widget);
        TextView row = shadowOf(manager).getViewFor(id).findViewById(R.id.misc_widget_book_1);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("sample.djvu", row.getText().toString());
        row.performClick();
        // Clicking the row fires its pending intent, and Robolectric records it as the next
        // started activity instead of launching anything.
        Intent tap = shadowOf(app()).getNextStartedActivity();
        // Building a fresh MainActivity from the recorded intent plays the widget tap's launch, so
        // the book is opened by the intent's own data.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        TestSupport.settle();
        assertEquals(Screen.DJVU_READER, activity.currentPage);
        // detailIndex selects which of the book's stored paths the reader opened, and that path
        // has to be the sample's path.
        assertEquals(book.getPath(), activity.binding.reader.book.getPath(activity.binding.reader.detailIndex));
    }

    @Test
    public void widgetListsTheBooksReadLastFirstAndLeavesOutUnreadOnes() {
        BookFile[] books = new BookFile[3];
        // Reading dates 100, 0 and 200 go to books 0, 1 and 2. The assertions expect the list to
        // be newest first: book2 (200), then book0 (100). Book1 has a date of 0 and does not
        // appear, so the third row is gone.
        long[] readAt = {100L, 0L, 200L};
        for (int i = 0; i < 3; i++) {
            // The sha1 values key the DjvuInfo records saved below, and each record carries its
            // book's reading date.
            books[i] = new BookFile("widget-sha1-" + i);
            books[i].addDetail("/books/book" + i + ".djvu");
            DjvuInfo info = new DjvuInfo(books[i].getSha1());
            info.setReadingDate(readAt[i]);
            BookDataStore.getInstance().saveInfo(info);
        }
        ProgressHelper.updateWidgetFiles(Arrays.asList(books));
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        View widget = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(WidgetProvider.class, R.layout.misc_widget));
        assertEquals("book2.djvu", ((TextView) widget.findViewById(R.id.misc_widget_book_1)).getText().toString());
        assertEquals("book0.djvu", ((TextView) widget.findViewById(R.id.misc_widget_book_2)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.misc_widget_book_3).getVisibility());
        // There are books to list, so the empty-state view stays gone.
        assertEquals(View.GONE, widget.findViewById(R.id.misc_widget_empty).getVisibility());
    }

    @Test
    public void fiveTapsOnTheVersionOpenTheDebugDialogWhoseLoggerSwitchShowsAndHidesTheLog() throws Exception {
        MainActivity activity = openSettings();
        // Four taps are not enough to open the dialog: only the fifth tap opens it.
        for (int i = 0; i < 4; i++) {
            activity.binding.settings.versionView.performClick();
        }
        assertNull(DialogManager.getInstance().dialog);
        activity.binding.settings.versionView.performClick();
        View logger = DialogManager.getInstance().dialog.findViewById(R.id.device_debug_logger);
        logger.performClick();
        assertEquals(View.VISIBLE, activity.binding.logView.getVisibility());
        // The switch also stores its state, so the logger stays on after a restart.
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("PREF_DEBUG_LOGGER", false));
        // An entry as the log's writers (the ad SDK helpers, out of the build) leave it.
        LogBuffer buffer = LogBuffer.service.buffer();
        synchronized (buffer.entries) {
            buffer.entries.add(new LogEntry(0L, "AdmobAds Banner loading"));
        }
        // Two seconds of main-looper time let the panel's periodic refresh run. That refresh moves
        // the queued entry into the list, which is why the buffer is expected to be empty
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.settle();
        RecyclerView list = activity.binding.logView.findViewById(R.id.rv_debug_log);
        assertTrue(shows(list, " AdmobAds Banner loading"));
        assertTrue(buffer.entries.isEmpty());
        // The second click turns the logger off again: the panel is hidden and the buffer stops
        // collecting.
        logger.performClick();
        assertEquals(View.GONE, activity.binding.logView.getVisibility());
        assertFalse(buffer.enabled);
    }

    @Test
    public void debugPurchasesSwitchIsKeptButGrantsNoPremium() throws Exception {
        MainActivity activity = openSettings();
        for (int i = 0; i < 5; i++) {
            activity.binding.settings.versionView.performClick();
        }
        View purchases = DialogManager.getInstance().dialog.findViewById(R.id.device_debug_purchases);
        purchases.performClick();
        // The preference is written, but isPremium stays false, so the switch grants nothing.
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("PREF_DEBUG_PURCHASES", false));
        assertFalse(AppPrefs.getInstance().isPremium());
        purchases.performClick();
        // The default of true makes this check fail unless a false value was actually stored.
        assertFalse(AppPrefs.getInstance().prefs.getBoolean("PREF_DEBUG_PURCHASES", true));
    }

    @Test
    public void feedbackRowWritesAnEmailToTheDeveloper() throws Exception {
        MainActivity activity = openSettings();
        // The row starts a chooser, and the mail intent sits inside it as EXTRA_INTENT.
        activity.binding.settings.feedbackRow.performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto data URI, the scheme-specific part is the address alone.
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App ID: ru.quavilio.djvureaderdocviewer"));
    }

    @Test
    public void websiteRowOpensTheSiteOrSaysThereIsNoBrowser() throws Exception {
        MainActivity activity = openSettings();
        activity.binding.settings.websiteRow.performClick();
        // No activity matches the site link yet, so nothing is started and a toast is shown
        // instead.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_no_browser), ShadowToast.getTextOfLatestToast());
        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.website_url)));
        installHandler(site);
        activity.binding.settings.websiteRow.performClick();
        // filterEquals compares action, data, type, package, component and categories but not
        // extras, so this checks the link itself.
        assertTrue(site.filterEquals(shadowOf(app()).getNextStartedActivity()));
    }

    @Test
    public void developerRowOpensItsCodedLinkAnotherOnTelevisions() throws Exception {
        MainActivity activity = openSettings();
        activity.binding.settings.developerRow.performClick();
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // FLAG_ACTIVITY_NEW_TASK must be set on the link intent.
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // When the UI mode type is switched to television, the same row picks a different link.
        // The test only checks that this second link exists and differs from the first.
        shadowOf((UiModeManager) activity.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        activity.binding.settings.developerRow.performClick();
        Intent tvLink = shadowOf(app()).getNextStartedActivity();
        assertNotNull(tvLink.getData());
        assertNotEquals(link.getData(), tvLink.getData());
    }

    @Test
    public void rateAndShareTheAppFromTheMainMenu() {
        // A null file starts on the library, whose toolbar owns the main menu.
        MainActivity activity = TestSupport.start(null);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.quavilio.djvureaderdocviewer"));
        // The rate button's intent is compared with this store link after the link is given a
        // handler.
        installHandler(store);
        mainMenu(activity).findViewById(R.id.btn_menu_rate_app).performClick();
        assertTrue(store.filterEquals(shadowOf(app()).getNextStartedActivity()));
        mainMenu(activity).findViewById(R.id.btn_menu_share_app).performClick();
        // Sharing also goes through a chooser. The inner SEND intent's text is the share message,
        // a newline, and then the store's web page for the app.
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.message_share_app) + "\nhttps://play.google.com/store/apps/details?id=ru.quavilio.djvureaderdocviewer",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void optionMessageShowsInTheMessageBar() {
        MainActivity activity = TestSupport.start(null);
        // The listener is built with code 25 and clicked with a null view, so this action must not
        // read the clicked view.
        new MenuClickListener(activity, 25).onClick(null);
        TestSupport.settle();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.msg_option_unavailable)));
    }

    @Test
    public void backOnTheLibraryAsksBeforeLeaving() {
        MainActivity activity = TestSupport.start(null);
        // Back on the library does not finish the activity at once: it opens a confirmation dialog
        // first.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        DialogManager dialogs = DialogManager.getInstance();
        // The right button closes the dialog and keeps the activity running.
        dialogs.dialog.findViewById(R.id.txv_dialog_right).performClick();
        TestSupport.settle();
        assertNull(dialogs.dialog);
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.settle();
        // After a second back press, the left button finishes the activity.
        dialogs.dialog.findViewById(R.id.txv_dialog_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysTurnTheReadersPagesUnlessSwitchedOff() throws Exception {
        // The preference is set before the activity starts, so the reader begins with volume
        // paging on.
        AppPrefs.getInstance().putBoolean("PREF_SCROLL_VOLUME", true);
        MainActivity activity = TestSupport.start(TestSupport.sample(folder, "sample.djvu"));
        // dispatchKeyEvent returns true when the key is used, and volume-down moves the reader
        // from page index 0 to 1.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        TestSupport.settle();
        assertEquals(1, activity.binding.reader.currentPage);
        // The row is clicked directly while the reader is on screen, and that turns volume paging
        // off.
        activity.binding.settings.volumeRow.performClick();
        assertFalse(activity.binding.settings.volumeScrollToggle.isSelected());
        // With paging off the key is not used (false is returned) and the page stays at index 1.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        TestSupport.settle();
        assertEquals(1, activity.binding.reader.currentPage);
        activity.binding.settings.volumeRow.performClick();
        // A second click turns the setting back on and stores true again.
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("PREF_SCROLL_VOLUME", false));
    }

    @Test
    public void coversToggleAndTheRowLinkedToItFlipShowPreview() throws Exception {
        MainActivity activity = openSettings();
        // The test starts from whatever value the preference already holds, so it passes whichever
        // default is in place.
        boolean shown = AppPrefs.getInstance().showPreview;
        // Both the linked option and the preview row flip the same preference, and each flip also
        // updates the reader toggle's selected state.
        activity.binding.settings.linkedOption.performClick();
        assertEquals(!shown, activity.binding.settings.readerToggle.isSelected());
        // The default is the old value, so the check fails unless the flipped value was actually
        // stored.
        assertEquals(!shown, AppPrefs.getInstance().prefs.getBoolean("PREF_SHOW_PREVIEW", shown));
        activity.binding.settings.previewRow.performClick();
        assertEquals(shown, activity.binding.settings.readerToggle.isSelected());
        assertEquals(shown, AppPrefs.getInstance().prefs.getBoolean("PREF_SHOW_PREVIEW", !shown));
    }

    @Test
    public void settingsRowsRunTheirMenuActions() throws Exception {
        MainActivity activity = openSettings();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.quavilio.djvureaderdocviewer"));
        installHandler(store);
        activity.binding.settings.rateRow.performClick();
        // The settings rate row opens the same store link as the main menu does.
        assertTrue(store.filterEquals(shadowOf(app()).getNextStartedActivity()));
        // Each donation button starts the store's flow for a product the store has (else billing says
        // it is unavailable); the stand-in store ends the flow unpaid.
        for (View donate : activity.binding.settings.donateButtons) {
            donate.performClick();
        }
        TestSupport.settle();
        // If a product were missing, billing would show its unavailable message; no such message
        // may appear after all the donation buttons are tapped.
        assertFalse(shows(activity.getWindow().getDecorView(), activity.getString(R.string.billing_unavailable)));
        assertFalse(AppPrefs.getInstance().isPremium());
        // The scan row switches the activity to the file-scan screen.
        activity.binding.settings.scanRow.performClick();
        assertEquals(Screen.FILE_SCAN, activity.currentPage);
    }
}
