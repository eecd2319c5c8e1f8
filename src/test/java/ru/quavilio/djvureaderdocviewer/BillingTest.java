/*
 * Drives MainActivity under Robolectric through the premium flows: the unlock dialog that a
 * premium menu item raises, the purchase screen with store prices, the feature info dialogs, the
 * premium screen, the end of onboarding, and the support-reminder checkbox. One test also checks
 * that a purchase sync with an unverified purchase clears the saved products and premium. Screens
 * are reached either by clicking views or by calling MainMenuClickListener2 with kind 23 (premium
 * or purchase screen) or kind 9 (end of onboarding). The AppPrefs singleton and BillingClient's
 * test purchases outlive each activity, so tearDown puts them back after every test.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import unnamed.AppPrefs;
import unnamed.DialogManager;
import unnamed.MainMenuClickListener2;

/** The premium purchase screen, the premium screen, their dialogs, and the premium state that billing keeps. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Without this reset, a test that grants premium or changes the reminder setting would make
     * later tests see the premium screen or a checked box.
     */
    @After
    public void tearDown() {
        BillingClient.testPurchases("inapp", Collections.emptyList());
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setPremium(false);
        // The in-memory field and the stored key are reset separately, because a later start may
        // read either one.
        prefs.remindSupport = true;
        prefs.putBoolean("PREF_REMIND_SUPPORT_PROJECT", true);
    }

    /**
     * This reads the dialog DialogManager currently holds; calling it when no dialog is shown
     * throws NullPointerException.
     */
    private static View dialog() {
        return DialogManager.getInstance().dialog.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The main menu's "Open file" item, a premium feature. */
    private static void openFileFromMenu(MainActivity activity) {
        // The menu opens as a popup, so its content is taken from the application's latest popup
        // window after the main looper settles.
        activity.binding.toolbar.menuButton.performClick();
        TestSupport.settle();
        View menu = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.btn_menu_open_file).performClick();
        TestSupport.settle();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(View screen) {
        return screen.getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidByDefaultAndPremiumFeatureOffersUnlock() {
        MainActivity activity = TestSupport.start(null);
        assertFalse(AppPrefs.getInstance().isPremium());
        // An unpaid user who picks a premium feature gets the unlock dialog instead of a file
        // picker.
        openFileFromMenu(activity);
        View dialog = dialog();
        assertEquals("Unlock for free", text(dialog, R.id.txv_dialog_title));
        assertTrue(text(dialog, R.id.txv_dialog_message).startsWith("This is a Premium feature."));
        assertEquals("Close", text(dialog, R.id.btn_dialog_right));
        // The right button dismisses the dialog, which clears DialogManager's reference and leaves
        // the main screen current.
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        TestSupport.settle();
        assertNull(DialogManager.getInstance().dialog);
        assertEquals(Screen.MAIN, activity.currentPage);
    }

    @Test
    public void purchaseScreenShowsTheStorePricesAndCloses() {
        MainActivity activity = TestSupport.start(null);
        openFileFromMenu(activity);
        assertEquals("Continue", text(dialog(), R.id.btn_dialog_left));
        // The left button leads on to the purchase screen, and currentPage holds Screen.PERMISSION
        // while that screen is shown.
        dialog().findViewById(R.id.btn_dialog_left).performClick();
        TestSupport.settle();
        assertEquals(Screen.PERMISSION, activity.currentPage);
        View screen = activity.binding.purchaseScreen.root;
        assertTrue(shown(screen));
        assertFalse(shown(activity.binding.main.root));
        // The stand-in store's prices ("$1.99"), not BillingManager's defaults ("1.99$").
        assertEquals("Weekly · $1.99", text(screen, R.id.billing_buy_week));
        assertEquals("Yearly · $19.99", text(screen, R.id.billing_buy_year));
        assertEquals("Lifetime · $29.99", text(screen, R.id.billing_buy_lifetime));
        assertEquals("Only $0.39 a week with the yearly plan", text(screen, R.id.billing_save_price));
        // Closing the purchase screen returns to MAIN and shows the main root again.
        activity.binding.purchaseScreen.close.performClick();
        assertEquals(Screen.MAIN, activity.currentPage);
        assertTrue(shown(activity.binding.main.root));
    }

    @Test
    public void featureRowsOpenTheirDialogs() {
        MainActivity activity = TestSupport.start(null);
        // Kind 23 with a null view opens the purchase screen for an unpaid user.
        new MainMenuClickListener2(activity, 23).onClick(null);
        // The message prefixes follow the order of the feature rows, and the lengths are asserted
        // equal, so adding a row needs a new prefix here.
        String[] messages = {"Open DjVu files", "Read without", "Keep the books", "Copy book files", "Convert the pages",
                "Premium unlocks"};
        View[] rows = activity.binding.purchaseScreen.features;
        assertEquals(messages.length, rows.length);
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            TestSupport.settle();
            View dialog = dialog();
            // Each info dialog's title repeats the text of the row that opened it.
            assertEquals(((TextView) rows[i]).getText().toString(), text(dialog, R.id.txv_info_dialog_title));
            assertTrue(text(dialog, R.id.txv_info_dialog_message).startsWith(messages[i]));
            // Closing takes effect without a settle: the dialog reference is already null and the
            // purchase screen stays current.
            dialog.findViewById(R.id.btn_dialog_right).performClick();
            assertNull(DialogManager.getInstance().dialog);
            assertEquals(Screen.PERMISSION, activity.currentPage);
        }
    }

    @Test
    public void syncWithNoVerifiedPurchaseTakesPremiumAway() throws Exception {
        // One purchase JSON with a signature is registered under "inapp" as the store's answer.
        BillingClient.testPurchases("inapp", Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"pao_pro_one_time\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "c2lnbmF0dXJl")));
        AppPrefs prefs = AppPrefs.getInstance();
        // The saved product and the premium flag are preloaded so the test can see the sync remove
        // them.
        prefs.purchasedProducts = new ArrayList<>(Collections.singletonList("pao_pro_one_time"));
        prefs.savePurchasedProducts();
        prefs.setPremium(true);
        // Starting the activity runs the purchase sync.
        MainActivity activity = TestSupport.start(null);
        // The purchase sync ran (the saved products were rebuilt), kept nothing (no key, no trust) and took premium away.
        prefs = AppPrefs.getInstance();
        assertTrue(prefs.purchasedProducts.isEmpty());
        assertFalse(prefs.isPremium());
        // With premium gone, kind 23 now leads to the purchase screen instead of the premium
        // screen.
        new MainMenuClickListener2(activity, 23).onClick(null);
        assertEquals(Screen.PERMISSION, activity.currentPage);
    }

    @Test
    public void premiumUserGetsThePremiumScreen() {
        MainActivity activity = TestSupport.start(null);
        // Premium is granted after the start, so the next kind 23 click reads the new value.
        AppPrefs.getInstance().setPremium(true);
        new MainMenuClickListener2(activity, 23).onClick(null);
        assertEquals(Screen.PREMIUM, activity.currentPage);
        assertTrue(shown(activity.binding.premiumScreen.root));
        assertFalse(shown(activity.binding.purchaseScreen.root));
        activity.binding.premiumScreen.close.performClick();
        assertEquals(Screen.MAIN, activity.currentPage);
        // Onboarding's end takes a premium user to the library.
        new MainMenuClickListener2(activity, 9).onClick(null);
        assertEquals(Screen.MAIN, activity.currentPage);
    }

    @Test
    public void onboardingEndOffersPremium() {
        MainActivity activity = TestSupport.start(null);
        // Kind 9 stores PREF_SHOW_ONBOARDING as false and shows an unpaid user the purchase
        // screen.
        new MainMenuClickListener2(activity, 9).onClick(null);
        // The default of true makes a missing key fail this check.
        assertFalse(AppPrefs.getInstance().prefs.getBoolean("PREF_SHOW_ONBOARDING", true));
        assertEquals(Screen.PERMISSION, activity.currentPage);
        assertEquals("Weekly · $1.99", text(activity.binding.purchaseScreen.root, R.id.billing_buy_week));
        activity.binding.purchaseScreen.close.performClick();
        assertEquals(Screen.MAIN, activity.currentPage);
    }

    @Test
    public void supportReminderCheckboxTurnsRemindersOffAndOn() {
        MainActivity activity = TestSupport.start(null);
        CheckBox check = (CheckBox) activity.binding.support.remindCheck;
        // The box starts unchecked while reminders are on, which is the value tearDown restores.
        assertFalse(check.isChecked());
        check.performClick();
        assertTrue(check.isChecked());
        // Checking the box turns reminders off by writing false; the default of true makes a
        // missing key fail.
        assertFalse(AppPrefs.getInstance().prefs.getBoolean("PREF_REMIND_SUPPORT_PROJECT", true));
        check.performClick();
        assertFalse(check.isChecked());
        // Unchecking writes true again; here the default is false so that a missing key fails.
        assertTrue(AppPrefs.getInstance().prefs.getBoolean("PREF_REMIND_SUPPORT_PROJECT", false));
    }
}
