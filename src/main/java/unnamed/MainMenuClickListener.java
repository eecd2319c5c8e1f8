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
 * Each instance serves one popup-menu entry, chosen by action. Every branch dismisses the popup
 * before doing its own work.
 */
public final class MainMenuClickListener implements View.OnClickListener {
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
                int i = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                // 1 is ViewPager2.SCROLL_STATE_DRAGGING, so no dialog opens while the user is
                // dragging between pages.
                if (((ViewPager2) activity.binding.main.pager).getScrollState() != 1) {
                    DialogManager dialogManager = DialogManager.getInstance();
                    // Closes any dialog already shown, so only one dialog is open at a time.
                    dialogManager.dismissDialog(activity);
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_document_action, null, false);
                    // i2 always holds the ID being looked up, so the failure message names the
                    // first view that is missing.
                    int i2 = R.id.btn_delete;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.btn_delete);
                    if (appCompatTextView != null) {
                        i2 = R.id.btn_share;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.btn_share);
                        if (appCompatTextView2 != null) {
                            LinearLayout layout = (LinearLayout) inflate;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setView(layout);
                            appCompatTextView.setOnClickListener(new ClickListener(dialogManager, 8));
                            appCompatTextView2.setOnClickListener(new ClickListener(dialogManager, 9));
                            dialogManager.showDialog(activity, builder);
                            return;
                        }
                    }
                    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                }
                return;
            case 1:
                int i3 = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                // Without storage access, a toast is shown and no folder is opened.
                if (activity.hasStorageAccess) {
                    activity.directoryLauncher.launch(Environment.getExternalStorageDirectory().getAbsolutePath(), null);
                    return;
                } else {
                    AppUtils.showToast(activity, R.string.msg_android_11, 1);
                    return;
                }
            case 2:
                int i4 = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                // The premium check comes first. A non-premium user sees the unlock dialog even
                // without storage access.
                if (AppPrefs.getInstance().isPremium()) {
                    if (activity.hasStorageAccess) {
                        activity.documentLauncher.launch(FileFormat.DJVU.mimeType, null);
                        return;
                    }
                    AppUtils.showToast(activity, R.string.msg_android_11, 1);
                    return;
                }
                DialogManager.getInstance().showImageDialog(activity, R.drawable.icon_dialog_premium_template, R.string.title_unlock_for_free, R.string.message_unlock_for_free, R.drawable.background_button_gradient);
                return;
            case 3:
                int i5 = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                DialogManager dialogManager = DialogManager.getInstance();
                dialogManager.dismissDialog(activity);
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_document_sort, null, false);
                // i2 follows each lookup in order (date, name, size, group, asc, desc), so the
                // failure message names the first missing view.
                int i2 = R.id.radio_date;
                if ((MaterialRadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_date) != null) {
                    if ((MaterialRadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_name) != null) {
                        if ((MaterialRadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_size) != null) {
                            i2 = R.id.radio_group;
                            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.radio_group);
                            if (radioGroup != null) {
                                i2 = R.id.radio_sort_asc;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.radio_sort_asc);
                                if (textView3 != null) {
                                    i2 = R.id.radio_sort_desc;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.radio_sort_desc);
                                    if (textView4 != null) {
                                        boolean z;
                                        LinearLayout layout = (LinearLayout) inflate;
                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                                        builder2.setView(layout);
                                        int i7 = AppPrefs.getInstance().sortType;
                                        int sortOrder = AppPrefs.getInstance().sortOrder;
                                        // sortType 0 checks date, 1 checks size and 2 checks name.
                                        // Any other value leaves no radio button checked.
                                        if (i7 != 0) {
                                            if (i7 != 1) {
                                                if (i7 == 2) {
                                                    radioGroup.check(R.id.radio_name);
                                                }
                                            } else {
                                                radioGroup.check(R.id.radio_size);
                                            }
                                        } else {
                                            radioGroup.check(R.id.radio_date);
                                        }
                                        // sortOrder 1 selects ascending and -1 selects descending.
                                        // Any other value selects neither.
                                        textView3.setSelected(sortOrder == 1);
                                        if (sortOrder == -1) {
                                            z = true;
                                        } else {
                                            z = false;
                                        }
                                        textView4.setSelected(z);
                                        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(dialogManager));
                                        textView3.setOnClickListener(new ClickListener(dialogManager, 3));
                                        textView4.setOnClickListener(new ClickListener(dialogManager, 4));
                                        dialogManager.showDialog(activity, builder2);
                                        return;
                                    }
                                }
                            }
                        } else {
                            i2 = R.id.radio_size;
                        }
                    } else {
                        i2 = R.id.radio_name;
                    }
                }
                ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                return;
            case 4:
                int i8 = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                activity.handleMenuOption();
                return;
            case 5:
                int i9 = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                activity.closeMenus();
                // The current screen is saved into screenBeforeTen before screen 10 is shown.
                activity.returnPage = activity.currentPage;
                activity.showPage(10);
                activity.refreshPage();
                return;
            case 6:
                int i10 = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                // The mode is set before the switch to screen 3.
                activity.screenThreeMode = 2;
                activity.closeMenus();
                activity.showPage(3);
                return;
            case 7:
                i = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                ProgressHelper.openPlayStoreListing(activity);
                return;
            case 8:
                i = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                Intent putExtra = new Intent().setAction("android.intent.action.SEND");
                String packageName = activity.getPackageName();
                // The same package and activity extras are written under both the androidx and the
                // support-library keys, so a reader of either key finds them.
                putExtra.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName);
                putExtra.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName);
                // 524288 is Intent.FLAG_ACTIVITY_NEW_DOCUMENT.
                putExtra.addFlags(524288);
                // Unwrap the context chain to find the hosting activity, if any
                Activity callingActivity = null;
                Context baseContext = activity;
                // Walks the ContextWrapper chain and stops at the first Activity. If the chain
                // holds none, the calling-activity extras are left out.
                while (baseContext instanceof ContextWrapper) {
                    if (baseContext instanceof Activity) {
                        callingActivity = (Activity) baseContext;
                        break;
                    }
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                }
                if (callingActivity != null) {
                    ComponentName componentName = callingActivity.getComponentName();
                    putExtra.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    putExtra.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                putExtra.putExtra("android.intent.extra.TEXT", (CharSequence) (activity.getString(R.string.message_share_app) + "\nhttps://play.google.com/store/apps/details?id=ru.quavilio.djvureaderdocviewer"));
                putExtra.setType("text/plain");
                CharSequence chooserTitle = activity.getText(R.string.button_share);
                try {
                    putExtra.setAction("android.intent.action.SEND");
                    putExtra.removeExtra("android.intent.extra.STREAM");
                    putExtra.setClipData(null);
                    // Clears bit 1, which is FLAG_GRANT_READ_URI_PERMISSION. A text-only share has
                    // no stream or clip data to grant.
                    putExtra.setFlags(putExtra.getFlags() & -2);
                    Intent chooser = Intent.createChooser(putExtra, chooserTitle, null);
                    activity.startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException unused) {
                    AppUtils.showToast(activity, R.string.msg_failed_open_document, 1);
                    return;
                }
            case 9:
                i = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                // Premium users go to screen 5. Everyone else goes to screen 4, and the prices are
                // shown there.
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
                // The prices are read right after updatePrices, so showPrices gets whatever the
                // field holds at that moment.
                billingManager.updatePrices();
                activity.showPrices(billingManager.prices);
                return;
            default:
                i = MainActivity.STATIC_STATE;
                popupWindow.dismiss();
                AppPrefs instance = AppPrefs.getInstance();
                // The in-memory list is cleared first, then the empty copy is saved, so memory and
                // preferences both end up empty.
                instance.searchHistory.clear();
                HashSet hashSet = new HashSet(instance.searchHistory);
                instance.prefs.edit().putStringSet("PREF_SEARCH_HISTORY", hashSet).apply();
                RecyclerView.Adapter adapter = ((RecyclerView) activity.binding.searchPanel.recyclerHistory).getAdapter();
                if (adapter != null) {
                    HistoryAdapter historyAdapter = (HistoryAdapter) adapter;
                    // The size is captured before the clear, so the call gets the old item count.
                    int size = historyAdapter.items.size();
                    historyAdapter.notifyItemRangeRemoved(0, size);
                    historyAdapter.items.clear();
                }
                activity.onSearchHistoryCleared();
                return;
        }
    }
}
