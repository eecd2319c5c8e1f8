/*
 * Routes clicks from the main screen's menus, toolbar, scan panel and settings to actions on
 * MainActivity. The integer action passed to the constructor picks one branch of a single switch.
 * Many branches flip a scan or display preference, store it through AppPrefs with putBoolean or
 * putInt, and then reapply settings or navigate by page number. Other branches start PNG or PDF
 * exports over the cached file selection, start or cancel a document scan, open external links,
 * and build the debug dialog and the main popup menu from inflated layouts. Each instance keeps
 * only its activity and action code.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.FileConvertSettings;

/**
 * One instance is made per clickable view, and the same class serves every action code. To add a
 * behaviour, add a case here and construct the listener with the new number.
 */
public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own cases, and any other value
     * takes the default branch, which does the same as 28.
     */
    public final int action;
    /**
     * Supplies every binding, cache, launcher and navigation method the branches use; the listener
     * only reads from it and calls into it.
     */
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends with its own return, so no case falls through into the next.
        switch (action) {
            // Shows an informational dialog built from a fixed set of premium-feature image,
            // title, message and background resources.
            case 0: {
                DialogManager.getInstance().showTextImageDialog(this.activity, R.drawable.img_premium_feature_6, R.string.premium_feature_6_title, R.string.premium_feature_6_message, R.drawable.bg_dialog_logo_primary);
                return;
            }
            // Starts converting the selected files. Nothing happens when convertSettings is null,
            // and an empty selection only shows an error message through the notifier.
            case 1: {
                FileCache fileCache = activity.fileCache;
                if (activity.convertSettings != null) {
                    if (fileCache.getSelection().isEmpty()) {
                        activity.binding.notifier.showMessage(R.string.error_no_files_selected);
                        return;
                    }
                    // Only the PNG and PDF targets start work; any other ConvertTo value returns
                    // without doing anything.
                    FileConvertSettings.ConvertTo convertTo = activity.convertSettings.getConvertTo();
                    switch (convertTo) {
                        case PNG: {
                            if (activity.convertSettings == null) {
                                return;
                            }
                            // The activity is prepared before the controller is created, and the
                            // controller is stored in pngExporter so the activity can reach the
                            // running export.
                            activity.preparePngExport();
                            ExportController exportController = new ExportController(activity, new ActivityHolder(activity));
                            activity.pngExporter = exportController;
                            String saveFilename = activity.convertSettings.getSaveFilename();
                            List selection = fileCache.getSelection();
                            // Dereferences the file name, so a null name fails here with a
                            // NullPointerException before any export job starts.
                            saveFilename.getClass();
                            // The returned coroutine Job is kept on the controller, so the export
                            // can be cancelled later through that Job.
                            exportController.job = exportController.exportImages(saveFilename, selection);
                            return;
                        }
                        case PDF: {
                            if (activity.convertSettings == null) {
                                return;
                            }
                            // Follows the same steps as the PNG branch, but stores the controller
                            // in pdfExporter and gets the job from exportPdf.
                            activity.preparePdfExport();
                            ExportController exportController = new ExportController(activity, new ActivityHolder(activity));
                            activity.pdfExporter = exportController;
                            String saveFilename = activity.convertSettings.getSaveFilename();
                            List selection = fileCache.getSelection();
                            saveFilename.getClass();
                            exportController.job = exportController.exportPdf(saveFilename, selection);
                            return;
                        }
                        default:
                            return;
                    }
                }
                return;
            }
            // Toggles select-all. When every item is already selected the selection is cleared;
            // otherwise it is replaced by all items. The toolbar counter is then rewritten as
            // selected out of total, so with 3 of 5 selected one click gives 5 of 5 and the next
            // gives 0 of 5.
            case 2: {
                FileCache fileCache = activity.fileCache;
                ArrayList selection = fileCache.selection;
                // Compares sizes rather than contents, so any selection as large as the item list
                // counts as full.
                if (selection.size() == fileCache.items.size()) {
                    fileCache.selection.clear();
                    // The UPDATE_SELECTION payload lets the adapter refresh only the selection
                    // state of each row instead of fully rebinding it.
                    fileCache.notifyItemRangeChanged(0, fileCache.items.size(), "UPDATE_SELECTION");
                } else {
                    // Clearing before addAll stops items from being added to the selection twice.
                    fileCache.selection.clear();
                    fileCache.selection.addAll(fileCache.items);
                    fileCache.notifyItemRangeChanged(0, fileCache.items.size(), "UPDATE_SELECTION");
                }
                ((AppCompatTextView) activity.binding.toolbar.selectionCount).setText(activity.getString(R.string.selection_counter, Integer.valueOf(fileCache.getSelection().size()), Integer.valueOf(fileCache.items.size())));
                return;
            }
            // Navigates to page 13.
            case 3: {
                activity.showPage(13);
                return;
            }
            case 4: {
                // Opens the directory picker, starting at the absolute path of external storage.
                activity.directoryLauncher.launch(Environment.getExternalStorageDirectory().getAbsolutePath(), null);
                return;
            }
            // Works as a start/stop button: a running scan is cancelled and its state reset,
            // otherwise the menus close and a new scan starts.
            case 5: {
                DocumentScanner documentScanner = activity.documentScanner;
                Job job = documentScanner.scanJob;
                // A null scanJob counts as not running, so the click starts a new scan.
                if (job != null ? job.isActive() : false) {
                    Job job2 = documentScanner.scanJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    // Clearing the job reference, the progress and both item lists puts the
                    // scanner back in its idle state, so the next click starts a scan instead of
                    // cancelling again.
                    documentScanner.scanJob = null;
                    documentScanner.progress = 0;
                    documentScanner.getLoadedItems().clear();
                    documentScanner.getQueuedItems().clear();
                    // The follow-up UI update is posted through runOnUiThread as MenuAction code
                    // 16.
                    activity.runOnUiThread(new MenuAction(activity, 16));
                    return;
                }
                activity.closeMenus();
                activity.startScan();
                return;
            }
            // Flips the scan-all checkbox itself and stores the new value both in the AppPrefs
            // field and under PREF_FILE_SCAN_ALL. It then moves the pager back to its first page.
            case 6: {
                boolean scanAll = !((MaterialCheckBox) activity.binding.scanSettings.scanAllCheck).isChecked();
                ((MaterialCheckBox) activity.binding.scanSettings.scanAllCheck).setChecked(scanAll);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanAll = scanAll;
                prefs.putBoolean("PREF_FILE_SCAN_ALL", scanAll);
                ((ViewPager2) activity.binding.main.pager).setCurrentItem(0);
                // Unlike the other scan toggles, this branch rescans the files directly instead of
                // calling applyScanSettings.
                activity.rescanFiles();
                return;
            }
            case 7: {
                // A visible panel collapses, a hidden one
                // expands, and the hints and arrow icon are swapped to match.
                if (activity.binding.scanPanel.content.getVisibility() == View.VISIBLE) {
                    activity.binding.scanPanel.content.setVisibility(View.GONE);
                    activity.binding.scanPanel.collapseHint.setVisibility(View.GONE);
                    activity.binding.scanPanel.expandHint.setVisibility(View.VISIBLE);
                    ((AppCompatImageView) activity.binding.scanPanel.arrowIcon).setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_arrow_collapsed, activity.getTheme()));
                    return;
                }
                activity.binding.scanPanel.content.setVisibility(View.VISIBLE);
                activity.binding.scanPanel.collapseHint.setVisibility(View.VISIBLE);
                activity.binding.scanPanel.expandHint.setVisibility(View.GONE);
                ((AppCompatImageView) activity.binding.scanPanel.arrowIcon).setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_arrow_expanded, activity.getTheme()));
                return;
            }
            // Reads the checkbox without flipping it, so it fits a click on the checkbox itself,
            // whose state has already changed. Cases 10 and 12 use the same pattern for their own
            // checkboxes.
            case 8: {
                boolean scanAll = ((MaterialCheckBox) activity.binding.scanSettings.scanAllCheck).isChecked();
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanAll = scanAll;
                prefs.putBoolean("PREF_FILE_SCAN_ALL", scanAll);
                activity.applyScanSettings();
                return;
            }
            // Uses the same flip-and-store steps as case 6 for the downloads checkbox, but
            // finishes with applyScanSettings instead of a rescan.
            case 9: {
                boolean scanDownloads = !((MaterialCheckBox) activity.binding.scanSettings.scanDownloadsCheck).isChecked();
                ((MaterialCheckBox) activity.binding.scanSettings.scanDownloadsCheck).setChecked(scanDownloads);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanDownloads = scanDownloads;
                prefs.putBoolean("PREF_FILE_SCAN_DOWNLOADS", scanDownloads);
                activity.applyScanSettings();
                return;
            }
            case 10: {
                boolean scanDownloads = ((MaterialCheckBox) activity.binding.scanSettings.scanDownloadsCheck).isChecked();
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanDownloads = scanDownloads;
                prefs.putBoolean("PREF_FILE_SCAN_DOWNLOADS", scanDownloads);
                activity.applyScanSettings();
                return;
            }
            // Flips the filter checkbox and shows the filter layout only when filtering turns on.
            case 11: {
                boolean isChecked = ((MaterialCheckBox) activity.binding.scanSettings.scanFilterCheck).isChecked();
                boolean scanFilter = !isChecked;
                ((MaterialCheckBox) activity.binding.scanSettings.scanFilterCheck).setChecked(scanFilter);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanFilter = scanFilter;
                prefs.putBoolean("PREF_FILE_SCAN_FILTER", scanFilter);
                // isChecked still holds the state from before the click, so a box that was checked
                // hides the layout.
                activity.binding.scanSettings.filterLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                activity.applyScanSettings();
                return;
            }
            // Takes the checkbox's current state, and the filter layout is shown exactly when the
            // box is checked.
            case 12: {
                boolean scanFilter = ((MaterialCheckBox) activity.binding.scanSettings.scanFilterCheck).isChecked();
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanFilter = scanFilter;
                prefs.putBoolean("PREF_FILE_SCAN_FILTER", scanFilter);
                activity.binding.scanSettings.filterLayout.setVisibility(scanFilter ? View.VISIBLE : View.GONE);
                activity.applyScanSettings();
                return;
            }
            // The hidden-files toggle is driven by the AppPrefs field, not by a checkbox. The
            // view's selected state only mirrors the new value.
            case 13: {
                boolean scanHidden = !AppPrefs.getInstance().scanHidden;
                activity.binding.scanSettings.hiddenToggle.setSelected(scanHidden);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanHidden = scanHidden;
                prefs.putBoolean("PREF_FILE_SCAN_HIDDEN", scanHidden);
                activity.applyScanSettings();
                return;
            }
            // Flips autorun from its AppPrefs field and saves it under PREF_FILE_SCAN_AUTORUN. No
            // applyScanSettings call follows.
            case 14: {
                boolean scanAutorun = !AppPrefs.getInstance().scanAutorun;
                activity.binding.scanSettings.autorunToggle.setSelected(scanAutorun);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.scanAutorun = scanAutorun;
                prefs.putBoolean("PREF_FILE_SCAN_AUTORUN", scanAutorun);
                return;
            }
            // Leaves search mode.
            case 15: {
                activity.setSearchMode(false);
                return;
            }
            // Flips remindSupport and stores it under PREF_REMIND_SUPPORT_PROJECT. The checkbox
            // shows the inverse, so it is checked when reminders are off.
            case 16: {
                AppPrefs prefs = AppPrefs.getInstance();
                // The assignment inside the argument updates the field first, so the value written
                // to preferences is the new one.
                prefs.putBoolean("PREF_REMIND_SUPPORT_PROJECT", prefs.remindSupport = !AppPrefs.getInstance().remindSupport);
                ((MaterialCheckBox) activity.binding.support.remindCheck).setChecked(!AppPrefs.getInstance().remindSupport);
                return;
            }
            // Navigates to page 12.
            case 17: {
                activity.showPage(12);
                return;
            }
            // Passes the click on to linkedOption, so both views run that view's handler.
            case 18: {
                activity.binding.settings.linkedOption.performClick();
                return;
            }
            // Flips the files display type: a stored 1 becomes 0, and any other value, including
            // 0, becomes 1.
            case 19: {
                int displayType = AppPrefs.getInstance().filesDisplayType != 1 ? 1 : 0;
                activity.binding.settings.displayTypeToggle.setSelected(displayType != 0);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.filesDisplayType = displayType;
                // putInt takes the value first and the key second.
                prefs.putInt(displayType, "PREF_FILES_DISPLAY_TYPE");
                ActivityPagerAdapter adapter = activity.pagerAdapter;
                // All three sections get the new type before the adapter is notified, so the
                // refresh sees the same value everywhere.
                adapter.fileSection.displayType = displayType;
                adapter.recentSection.displayType = displayType;
                adapter.folderSection.displayType = displayType;
                // The payload asks every pager item to update only its display type rather than
                // fully rebinding.
                adapter.notifyItemRangeChanged(0, adapter.items.size(), "PAYLOAD_UPDATE_DISPLAY_TYPE");
                // Grid options are visible only when the new type is 1.
                activity.binding.settings.gridOptions.setVisibility(displayType == 0 ? View.GONE : View.VISIBLE);
                return;
            }
            // Opens the website address from resources. resolveActivity is checked first, so a
            // device with no handler gets a toast instead of a failed start.
            case 20: {
                Uri uri = Uri.parse(activity.getString(R.string.website_url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    return;
                }
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_no_browser), Toast.LENGTH_LONG).show();
                return;
            }
            // Closes the menus, remembers the page being left in returnPage, then shows page 10
            // and refreshes it.
            case 21: {
                activity.closeMenus();
                // currentPage is read before showPage runs, so the saved value is the page shown
                // before the switch.
                activity.returnPage = activity.currentPage;
                activity.showPage(10);
                activity.refreshPage();
                return;
            }
            // Counts taps on the version entry; from the fifth tap on, the debug dialog is built
            // and shown.
            case 22: {
                int tapCount = activity.versionTapCount + 1;
                activity.versionTapCount = tapCount;
                // The counter is reset only after the dialog is shown, so every tap from the fifth
                // onward tries again.
                if (tapCount >= 5) {
                    DialogManager dialogManager = DialogManager.getInstance();
                    // Dismisses the manager's current dialog before the debug dialog is built, and
                    // the new dialog is later shown through the same manager.
                    dialogManager.dismissDialog(activity);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View dialogView = inflater.inflate(R.layout.dialog_debug, null, false);
                    // missingId follows the view being looked up, so the failing lookup's resource
                    // is named in the error. All four views are required.
                    int missingId = R.id.botton_gen_bid;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, R.id.botton_gen_bid);
                    if (materialButton != null) {
                        missingId = R.id.device_debug_logger;
                        MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(dialogView, R.id.device_debug_logger);
                        if (materialSwitch != null) {
                            missingId = R.id.device_debug_purchases;
                            MaterialSwitch materialSwitch2 = (MaterialSwitch) ViewBindings.findChildViewById(dialogView, R.id.device_debug_purchases);
                            if (materialSwitch2 != null) {
                                missingId = R.id.infoVersion;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(dialogView, R.id.infoVersion);
                                if (appCompatTextView != null) {
                                    DispatchAdapter dispatchAdapter = new DispatchAdapter((LinearLayout) dialogView, materialButton, materialSwitch, materialSwitch2, appCompatTextView);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                    alertDialogBuilder.setView(dialogView);
                                    // The switches start from the stored debugPurchases and
                                    // debugLogger flags. DebugToggleListener codes 0 and 1 share
                                    // one dispatchAdapter.
                                    materialSwitch2.setChecked(AppPrefs.getInstance().debugPurchases);
                                    materialSwitch.setChecked(AppPrefs.getInstance().debugLogger);
                                    materialSwitch.setOnClickListener(new DebugToggleListener(dialogManager, dispatchAdapter, 0));
                                    materialSwitch2.setOnClickListener(new DebugToggleListener(dialogManager, dispatchAdapter, 1));
                                    materialButton.setOnClickListener(new ClickListener(dialogManager, 18));
                                    appCompatTextView.setOnClickListener(new ClickListener(dialogManager, 19));
                                    dialogManager.showDialog(activity, alertDialogBuilder);
                                    // Resetting here means five more taps are needed to open the
                                    // dialog again.
                                    activity.versionTapCount = 0;
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null; the message names the missing
                    // resource.
                    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                }
                return;
            }
            // Opens one of two fixed encoded addresses, chosen by whether the current UI mode type
            // equals 4. FLAG_ACTIVITY_NEW_TASK is added to the intent.
            case 23: {
                UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
                String url = uiModeManager.getCurrentModeType() != 4 ? new String(Base64.decode("aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=", 0)) : new String(Base64.decode("aHR0cHM6Ly9zdHJhbm5pa21vZHoubWUv", 0));
                Intent data = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app can handle the intent, the ActivityNotFoundException is caught and
                // nothing is shown.
                try {
                    activity.startActivity(data);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    return;
                }
            }
            // Builds and shows the main popup menu, but does nothing while the pager is being
            // dragged.
            case 24: {
                if (((ViewPager2) activity.binding.main.pager).getScrollState() != ViewPager2.SCROLL_STATE_DRAGGING) {
                    boolean documentLoaded = activity.documentLoaded;
                    int selectedTabPosition = ((TabLayout) activity.binding.main.tabs).getSelectedTabPosition();
                    View menuView = LayoutInflater.from(activity).inflate(R.layout.popup_main_menu, null, false);
                    // Each required item is looked up in turn. The first one that is absent is
                    // named in the error thrown at the end of the chain.
                    int missingId = R.id.btn_menu_document_actions;
                    LinearLayout tabItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_document_actions);
                    if (tabItem != null) {
                        missingId = R.id.btn_menu_reserved_top;
                        LinearLayout hiddenTopItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_reserved_top);
                        if (hiddenTopItem != null) {
                            // The reserved top item is hidden as soon as it is found, like the
                            // rate-app and share-app items below.
                            hiddenTopItem.setVisibility(View.GONE);
                            missingId = R.id.btn_menu_browse_folders;
                            LinearLayout upperItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_browse_folders);
                            if (upperItem != null) {
                                missingId = R.id.btn_menu_premium;
                                LinearLayout premiumItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_premium);
                                if (premiumItem != null) {
                                    missingId = R.id.btn_menu_reserved_middle;
                                    LinearLayout hiddenMiddleItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_reserved_middle);
                                    if (hiddenMiddleItem != null) {
                                        missingId = R.id.btn_menu_rate_app;
                                        LinearLayout hiddenLowerItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_rate_app);
                                        if (hiddenLowerItem != null) {
                                            hiddenLowerItem.setVisibility(View.GONE);
                                            missingId = R.id.btn_menu_continue_reading;
                                            LinearLayout middleItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_continue_reading);
                                            if (middleItem != null) {
                                                missingId = R.id.btn_menu_share_app;
                                                LinearLayout hiddenBottomItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_share_app);
                                                if (hiddenBottomItem != null) {
                                                    hiddenBottomItem.setVisibility(View.GONE);
                                                    missingId = R.id.btn_menu_sort;
                                                    LinearLayout lowerItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_sort);
                                                    if (lowerItem != null) {
                                                        missingId = R.id.btn_menu_open_file;
                                                        LinearLayout bottomItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_menu_open_file);
                                                        if (bottomItem != null) {
                                                            missingId = R.id.img_menu_premium;
                                                            AppCompatImageView premiumIcon = (AppCompatImageView) ViewBindings.findChildViewById(menuView, R.id.img_menu_premium);
                                                            if (premiumIcon != null) {
                                                                ScrollView scrollView = (ScrollView) menuView;
                                                                // The values 0 and 8 are View.VISIBLE and View.GONE:
                                                                // the premium item appears only when a document is
                                                                // loaded and the user is not premium.
                                                                premiumItem.setVisibility(documentLoaded && !AppPrefs.getInstance().isPremium() ? 0 : 8);
                                                                hiddenMiddleItem.setVisibility(View.GONE);
                                                                premiumIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), AppPrefs.getInstance().isPremium() ? R.drawable.ic_menu_premium_active : R.drawable.img_book_bookshelf_pro, activity.getTheme()));
                                                                // The document-actions item appears only when tab 1
                                                                // or tab 2 is selected. For example, tab 0 hides it.
                                                                tabItem.setVisibility(selectedTabPosition != 2 && selectedTabPosition != 1 ? View.GONE : View.VISIBLE);
                                                                // The popup is created before the listeners so that
                                                                // each MainMenuClickListener can receive it along
                                                                // with its own action code.
                                                                PopupWindow popupWindow = ProgressHelper.showScrollPopup(activity.binding.toolbar.menuButton, scrollView, true);
                                                                tabItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 0));
                                                                upperItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 1));
                                                                bottomItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 2));
                                                                lowerItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 3));
                                                                premiumItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 4));
                                                                new MainMenuClickListener(activity, popupWindow, 5);
                                                                middleItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 6));
                                                                hiddenLowerItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 7));
                                                                hiddenBottomItem.setOnClickListener(new MainMenuClickListener(activity, popupWindow, 8));
                                                                new MainMenuClickListener(activity, popupWindow, 9);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when an item lookup returned null; the message names that
                    // resource.
                    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(menuView.getResources().getResourceName(missingId)));
                }
                return;
            }
            // Shows the option-unavailable message.
            case 25: {
                activity.showMessage(activity.getString(R.string.msg_option_unavailable));
                return;
            }
            // Hands feedback off to ProgressHelper.sendFeedbackEmail.
            case 26: {
                ProgressHelper.sendFeedbackEmail(activity);
                return;
            }
            // Flips volume-key scrolling. A missing preference reads as true, so the first click
            // stores false.
            case 27: {
                boolean scrollVolume = !AppPrefs.getInstance().prefs.getBoolean("PREF_SCROLL_VOLUME", true);
                activity.binding.settings.volumeScrollToggle.setSelected(scrollVolume);
                AppPrefs.getInstance().putBoolean("PREF_SCROLL_VOLUME", scrollVolume);
                return;
            }
            // Flips the reader toggle's selected state, then applyReaderSettings picks it up.
            case 28: {
                boolean selected = !activity.binding.settings.readerToggle.isSelected();
                activity.binding.settings.readerToggle.setSelected(selected);
                activity.applyReaderSettings();
                return;
            }
            // Any action value without its own case behaves like 28.
            default: {
                boolean selected = !activity.binding.settings.readerToggle.isSelected();
                activity.binding.settings.readerToggle.setSelected(selected);
                activity.applyReaderSettings();
                return;
            }
        }
    }
}
