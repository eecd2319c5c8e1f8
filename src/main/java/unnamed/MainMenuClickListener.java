/*
 * One click listener serves several popup-menu entries, and the action code fixed at construction
 * picks what a click does. Every branch first dismisses the popup window. Some branches build a
 * dialog from an inflated layout and hand it to the shared DialogManager. Others launch a file or
 * directory picker, share a text message, switch the activity to another page, or clear the stored
 * search history. Dialog branches look up each required child view in order and throw with that
 * view's resource name if any is absent.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.HashSet;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * Each instance is tied to one action code and one popup, so the same class is created once per
 * menu entry with a different code.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 9 select a specific branch; any other value falls to the default branch, which
     * clears the search history.
     */
    public final int action;
    public final MainActivity activity;
    public final PopupWindow popupWindow;

    public MainMenuClickListener(MainActivity activity, PopupWindow popupWindow, int action) {
        this.action = action;
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                popupWindow.dismiss();
                // The dialog is skipped while the pager is being dragged, so a tap that lands
                // during a swipe opens nothing.
                if (((ViewPager2) activity.binding.main.pager).getScrollState() != ViewPager2.SCROLL_STATE_DRAGGING) {
                    DialogManager dialogManager = DialogManager.getInstance();
                    // Any dialog the manager is already showing is dismissed first, so only the
                    // new one stays on screen.
                    dialogManager.dismissDialog(activity);
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_document_action, null, false);
                    // missingId holds the ID being looked up, so the failure message names the
                    // first view that is missing.
                    int missingId = R.id.btn_delete;
                    AppCompatTextView deleteButton = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.btn_delete);
                    if (deleteButton != null) {
                        missingId = R.id.btn_share;
                        AppCompatTextView shareButton = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.btn_share);
                        if (shareButton != null) {
                            LinearLayout layout = (LinearLayout) inflate;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setView(layout);
                            // Both buttons share the same dialog manager, through ClickListener
                            // codes 8 and 9, so their handlers can close this dialog.
                            deleteButton.setOnClickListener(new ClickListener(dialogManager, 8));
                            shareButton.setOnClickListener(new ClickListener(dialogManager, 9));
                            dialogManager.showDialog(activity, builder);
                            return;
                        }
                    }
                    // This is reached only when one of the two lookups returned null; missingId
                    // then names the view that failed.
                    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                }
                return;
            case 1:
                popupWindow.dismiss();
                // The picker opens only when the activity reports storage access; otherwise a long
                // toast is shown instead.
                if (activity.hasStorageAccess) {
                    // The external storage root path is passed as the launcher's starting input.
                    activity.directoryLauncher.launch(Environment.getExternalStorageDirectory().getAbsolutePath(), null);
                    return;
                } else {
                    AppUtils.showToast(activity, R.string.msg_android_11, 1);
                    return;
                }
            case 2:
                popupWindow.dismiss();
                // Opening a document is reserved for premium users; others see the unlock image
                // dialog with the gradient button background.
                if (AppPrefs.getInstance().isPremium()) {
                    if (activity.hasStorageAccess) {
                        // The DJVU format's MIME type is passed so the picker is asked for that
                        // kind of file.
                        activity.documentLauncher.launch(FileFormat.DJVU.mimeType, null);
                        return;
                    }
                    AppUtils.showToast(activity, R.string.msg_android_11, 1);
                    return;
                }
                DialogManager.getInstance().showImageDialog(activity, R.drawable.icon_dialog_premium_template, R.string.title_unlock_for_free, R.string.message_unlock_for_free, R.drawable.background_button_gradient);
                return;
            case 3:
                popupWindow.dismiss();
                DialogManager dialogManager = DialogManager.getInstance();
                dialogManager.dismissDialog(activity);
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_document_sort, null, false);
                // missingId follows the lookups in order (date, name, size, group, asc, desc), so
                // the failure message names the first missing view.
                int missingId = R.id.radio_date;
                // The three sort-type radio buttons are checked only for presence; the code later
                // reaches them by ID through the radio group.
                if ((MaterialRadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_date) != null) {
                    if ((MaterialRadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_name) != null) {
                        if ((MaterialRadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_size) != null) {
                            missingId = R.id.radio_group;
                            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.radio_group);
                            if (radioGroup != null) {
                                missingId = R.id.radio_sort_asc;
                                TextView ascendingView = (TextView) ViewBindings.findChildViewById(inflate, R.id.radio_sort_asc);
                                if (ascendingView != null) {
                                    missingId = R.id.radio_sort_desc;
                                    TextView descendingView = (TextView) ViewBindings.findChildViewById(inflate, R.id.radio_sort_desc);
                                    if (descendingView != null) {
                                        boolean descending;
                                        LinearLayout layout = (LinearLayout) inflate;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setView(layout);
                                        // The stored preference is mapped onto the radio group: 0
                                        // checks date, 1 checks size, and 2 checks name. For
                                        // example, a stored sortType of 1 checks radio_size. Any
                                        // other value leaves every button unchecked.
                                        int sortType = AppPrefs.getInstance().sortType;
                                        int sortOrder = AppPrefs.getInstance().sortOrder;
                                        if (sortType != 0) {
                                            if (sortType != 1) {
                                                if (sortType == 2) {
                                                    radioGroup.check(R.id.radio_name);
                                                }
                                            } else {
                                                radioGroup.check(R.id.radio_size);
                                            }
                                        } else {
                                            radioGroup.check(R.id.radio_date);
                                        }
                                        // A stored sortOrder of 1 marks ascending as selected and
                                        // -1 marks descending; any other value leaves both
                                        // unselected.
                                        ascendingView.setSelected(sortOrder == 1);
                                        if (sortOrder == -1) {
                                            descending = true;
                                        } else {
                                            descending = false;
                                        }
                                        descendingView.setSelected(descending);
                                        // Sort-type changes go to RadioCheckListener, and the two
                                        // order views use ClickListener codes 3 and 4; all of them
                                        // share the dialog manager shown below.
                                        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(dialogManager));
                                        ascendingView.setOnClickListener(new ClickListener(dialogManager, 3));
                                        descendingView.setOnClickListener(new ClickListener(dialogManager, 4));
                                        dialogManager.showDialog(activity, builder);
                                        return;
                                    }
                                }
                            }
                        } else {
                            missingId = R.id.radio_size;
                        }
                    } else {
                        missingId = R.id.radio_name;
                    }
                }
                ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return;
            case 4:
                popupWindow.dismiss();
                activity.handleMenuOption();
                return;
            case 5:
                popupWindow.dismiss();
                activity.closeMenus();
                // The current page is copied into returnPage before switching to page 10, and the
                // new page is then refreshed.
                activity.returnPage = activity.currentPage;
                activity.showPage(10);
                activity.refreshPage();
                return;
            case 6:
                popupWindow.dismiss();
                // The reader screen mode is set before the menus close and page 3 is shown.
                activity.readerScreenMode = 2;
                activity.closeMenus();
                activity.showPage(3);
                return;
            case 7:
                popupWindow.dismiss();
                ProgressHelper.openPlayStoreListing(activity);
                return;
            case 8:
                popupWindow.dismiss();
                Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
                String packageName = activity.getPackageName();
                // The caller package is stored under both the androidx and the older
                // support-library key names, so a receiver reading either key finds it.
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName);
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName);
                // FLAG_ACTIVITY_NEW_DOCUMENT asks the system to open the share target as its own
                // document task.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Unwrap the context chain to find the hosting activity, if any
                Activity callingActivity = null;
                Context baseContext = activity;
                while (baseContext instanceof ContextWrapper) {
                    if (baseContext instanceof Activity) {
                        callingActivity = (Activity) baseContext;
                        break;
                    }
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                }
                // If the wrapper chain ends without reaching an Activity, callingActivity stays
                // null and no calling-activity extras are added.
                if (callingActivity != null) {
                    ComponentName componentName = callingActivity.getComponentName();
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) (activity.getString(R.string.message_share_app) + "\nhttps://play.google.com/store/apps/details?id=ru.quavilio.djvureaderdocviewer"));
                shareIntent.setType("text/plain");
                CharSequence chooserTitle = activity.getText(R.string.button_share);
                // If no app can handle the chooser, the resulting ActivityNotFoundException is
                // turned into a long toast instead of escaping the click handler.
                try {
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.removeExtra(Intent.EXTRA_STREAM);
                    shareIntent.setClipData(null);
                    // A text-only share has no stream or clip data to grant.
                    shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Passing null as the third argument means no IntentSender is notified of the
                    // user's choice.
                    Intent chooser = Intent.createChooser(shareIntent, chooserTitle, null);
                    activity.startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException unused) {
                    AppUtils.showToast(activity, R.string.msg_failed_open_document, 1);
                    return;
                }
            case 9:
                popupWindow.dismiss();
                // Premium users go to page 5, and premiumReturnPage records where they came from.
                // Everyone else goes to page 4, with purchaseReturnPage recorded and prices
                // displayed.
                if (AppPrefs.getInstance().isPremium()) {
                    activity.closeMenus();
                    activity.premiumReturnPage = activity.currentPage;
                    activity.showPage(5);
                    return;
                }
                activity.closeMenus();
                activity.purchaseReturnPage = activity.currentPage;
                activity.showPage(4);
                BillingManager billingManager = activity.billingManager;
                // Prices are updated before showPrices reads billingManager.prices.
                billingManager.updatePrices();
                activity.showPrices(billingManager.prices);
                return;
            default:
                popupWindow.dismiss();
                // This is the default branch: it clears the in-memory search history, persists it,
                // and then empties the visible list.
                AppPrefs instance = AppPrefs.getInstance();
                instance.searchHistory.clear();
                // The cleared history is copied into a new set and written under
                // PREF_SEARCH_HISTORY; apply writes it without blocking the click.
                HashSet hashSet = new HashSet(instance.searchHistory);
                instance.prefs.edit().putStringSet("PREF_SEARCH_HISTORY", hashSet).apply();
                RecyclerView.Adapter adapter = ((RecyclerView) activity.binding.searchPanel.recyclerHistory).getAdapter();
                if (adapter != null) {
                    HistoryAdapter historyAdapter = (HistoryAdapter) adapter;
                    // The size is read before the items are cleared, so the removed range covers
                    // every previous entry. For example, 4 items notify the range (0, 4), and an
                    // empty list notifies a range of 0.
                    int size = historyAdapter.items.size();
                    historyAdapter.notifyItemRangeRemoved(0, size);
                    historyAdapter.items.clear();
                }
                // The activity is told about the clear only after both the preference and the
                // adapter have been emptied.
                activity.onSearchHistoryCleared();
                return;
        }
    }
}
