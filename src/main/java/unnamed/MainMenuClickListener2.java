/*
 * Routes a single click to one of many MainActivity actions, chosen by the action code fixed at
 * construction. The action codes cover settings for file access, clearing the converted-image
 * cache, stepping the converter and main pagers, opening sections, forwarding menu actions to
 * performAction, and showing the purchase or premium pages. The remaining codes show premium
 * feature dialogs. The listener only reads its two final fields, so each view needs its own
 * instance built with the right code.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class MainMenuClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 28 have their own cases, and any other value, negative
     * ones included, shows the fifth premium feature dialog.
     */
    public final int action;
    public final MainActivity activity;

    public MainMenuClickListener2(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // On Android 11 (API 30) and later the activity's own all-files-access request is
                // used; older versions open this app's system details screen, addressed by a
                // package: URI built from its own package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    mainActivity.requestAllFilesAccess();
                    break;
                } else {
                    Uri parse = Uri.parse("package:" + mainActivity.getPackageName());
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(parse);
                    try {
                        mainActivity.settingsLauncher.launch(intent, null);
                        break;
                    } catch (ActivityNotFoundException unused) {
                        AppUtils.showToast(mainActivity, R.string.error_open_settings, 1);
                        break;
                    }
                }
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                // Menus are closed before the list changes, so no open menu acts on items that are
                // about to disappear.
                mainActivity.closeMenus();
                FileCache fileCache = mainActivity.fileCache;
                ArrayList items = fileCache.items;
                int size = items.size();
                // The removal is announced over the current count before the list is emptied; e.g.
                // with 7 items the adapter gets notifyItemRangeRemoved(0, 7) and then the list is
                // cleared.
                fileCache.notifyItemRangeRemoved(0, size);
                items.clear();
                // The selection is cleared as well, so no selected entry outlives the removed
                // items.
                fileCache.selection.clear();
                // The converted-image cache directory under the app files directory is deleted,
                // and then reloadFiles fills the list again.
                ProgressHelper.deleteRecursively(new File(App.instance.getApplicationContext().getFilesDir(), "cache_converted_images"));
                mainActivity.reloadFiles();
                break;
            }
            case 2: {
                // On the first page previous is -1, so the pager stays where it is.
                int previous = ((ViewPager2) this.activity.binding.converter.pagerContainer.pager).getCurrentItem() - 1;
                if (previous >= 0) {
                    ((ViewPager2) this.activity.binding.converter.pagerContainer.pager).setCurrentItem(previous);
                }
                break;
            }
            case 3: {
                RecyclerView.Adapter adapter = ((ViewPager2) this.activity.binding.converter.pagerContainer.pager).getAdapter();
                int next = ((ViewPager2) this.activity.binding.converter.pagerContainer.pager).getCurrentItem() + 1;
                // Moves forward only while next is below the item count; e.g. on page 2 of 3 pages
                // next is 3 and nothing happens, and a null adapter also leaves the pager alone.
                if (adapter != null && next < adapter.getItemCount()) {
                    ((ViewPager2) this.activity.binding.converter.pagerContainer.pager).setCurrentItem(next);
                }
                break;
            }
            // Menu codes are not passed through unchanged: 4 sends MenuAction 5, 5 sends 18, 15
            // sends 4, 16 sends 13, 17 sends 3, 18 sends 15, 19 sends 17, 20 sends 2, 21 sends 19
            // and 22 sends 1.
            case 4: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 5));
                break;
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 18));
                break;
            }
            // Codes 6, 7 and 8 open sections 2, 3 and 4.
            case 6: {
                MainActivity mainActivity = this.activity;
                mainActivity.openSection(2);
                break;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                mainActivity.openSection(3);
                break;
            }
            case 8: {
                MainActivity mainActivity = this.activity;
                mainActivity.openSection(4);
                break;
            }
            case 9: {
                MainActivity mainActivity = this.activity;
                // Onboarding is marked as done before routing, so it stays done whichever screen
                // follows: the premium offer for non-premium users, the main screen otherwise.
                AppPrefs.getInstance().putBoolean("PREF_SHOW_ONBOARDING", Boolean.FALSE);
                if (!AppPrefs.getInstance().isPremium()) {
                    mainActivity.showPremiumOffer();
                    break;
                } else {
                    mainActivity.openMainScreen();
                    break;
                }
            }
            // Codes 10, 11 and 12 select main pager pages 0, 1 and 2.
            case 10:
                ((ViewPager2) this.activity.binding.main.pager).setCurrentItem(0);
                break;
            case 11:
                ((ViewPager2) this.activity.binding.main.pager).setCurrentItem(1);
                break;
            case 12:
                ((ViewPager2) this.activity.binding.main.pager).setCurrentItem(2);
                break;
            case 13:
                // The directory picker is started with the external storage root path as its
                // input.
                this.activity.directoryLauncher.launch(Environment.getExternalStorageDirectory().getAbsolutePath(), null);
                break;
            case 14:
                // The popup is built only while the binding exists and the activity is not
                // finishing, so a click during teardown does nothing.
                if (this.activity.binding != null && !this.activity.isFinishing()) {
                    PopupBinding popupBinding = PopupBinding.inflate(LayoutInflater.from(this.activity));
                    PopupWindow popupWindow = ProgressHelper.showScrollPopup(view, (ScrollView) popupBinding.root, false);
                    // The popup's item gets a MainMenuClickListener with code 10 that also holds
                    // the PopupWindow.
                    popupBinding.actionItem.setOnClickListener(new MainMenuClickListener(this.activity, popupWindow, 10));
                    break;
                }
                break;
            case 15: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 4));
                break;
            }
            case 16: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 13));
                break;
            }
            case 17: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 3));
                break;
            }
            case 18: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 15));
                break;
            }
            case 19: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 17));
                break;
            }
            case 20: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 2));
                break;
            }
            case 21: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 19));
                break;
            }
            case 22: {
                MainActivity mainActivity = this.activity;
                mainActivity.performAction(new MenuAction(mainActivity, 1));
                break;
            }
            case 23: {
                MainActivity mainActivity = this.activity;
                if (!AppPrefs.getInstance().isPremium()) {
                    mainActivity.closeMenus();
                    // Each branch stores the current page in its own return field before
                    // switching, so the purchase page (4) and the premium page (5) each know where
                    // to go back.
                    mainActivity.purchaseReturnPage = mainActivity.currentPage;
                    mainActivity.showPage(4);
                    BillingManager billing = mainActivity.billingManager;
                    // Prices are refreshed and then shown from billing.prices straight away, so
                    // showPrices receives whatever that field holds at this moment.
                    billing.updatePrices();
                    mainActivity.showPrices(billing.prices);
                    break;
                } else {
                    mainActivity.closeMenus();
                    mainActivity.premiumReturnPage = mainActivity.currentPage;
                    mainActivity.showPage(5);
                    break;
                }
            }
            case 24: {
                MainActivity mainActivity = this.activity;
                mainActivity.setSearchMode(false);
                break;
            }
            case 25: {
                // Codes 25 to 28 show premium features 2, 1, 3 and 4; features 1 and 2 use the
                // primary logo background, the others the secondary one.
                DialogManager.getInstance().showTextImageDialog(this.activity, R.drawable.img_premium_feature_2, R.string.premium_feature_2_title, R.string.premium_feature_2_message, R.drawable.bg_dialog_logo_primary);
                break;
            }
            case 26: {
                DialogManager.getInstance().showTextImageDialog(this.activity, R.drawable.img_premium_feature_1, R.string.premium_feature_1_title, R.string.premium_feature_1_message, R.drawable.bg_dialog_logo_primary);
                break;
            }
            case 27: {
                DialogManager.getInstance().showTextImageDialog(this.activity, R.drawable.img_premium_feature_3, R.string.premium_feature_3_title, R.string.premium_feature_3_message, R.drawable.bg_dialog_logo_secondary);
                break;
            }
            case 28: {
                DialogManager.getInstance().showTextImageDialog(this.activity, R.drawable.img_premium_feature_4, R.string.premium_feature_4_title, R.string.premium_feature_4_message, R.drawable.bg_dialog_logo_secondary);
                break;
            }
            default: {
                DialogManager.getInstance().showTextImageDialog(this.activity, R.drawable.img_premium_feature_5, R.string.premium_feature_5_title, R.string.premium_feature_5_message, R.drawable.bg_dialog_logo_secondary);
                break;
            }
        }
    }
}
