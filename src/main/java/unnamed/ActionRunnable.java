/*
 * Runs one of several deferred actions, chosen by the kind code given at construction, on a
 * payload cast to the type that kind expects. run reads both fields and dispatches in a single
 * switch. Kinds without a case return without doing anything, and the payload must be of the type
 * its kind casts to.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

import java.io.File;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; the cases handled are 2, 3, 10, 14, 15, 16, 17, 18 and 19.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required type depends on kind, e.g. kind 2 needs a
     * BillingManager and kind 14 an ActivityHolder.
     */
    public final Object payload;

    public ActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int k = this.kind;
        Object p = this.payload;
        switch (k) {
            case 2: {
                BillingManager billingManager = (BillingManager) p;
                billingManager.connect();
                return;
            }
            case 3: {
                InformationPanelBinding iBinding = (InformationPanelBinding) p;
                // TextUtils.isEmpty is true for both null and empty strings, so in either case no
                // file is read and nothing is posted.
                if (!TextUtils.isEmpty((String) iBinding.path)) {
                    final File file = new File((String) iBinding.path);
                    // File.length gives 0 for a missing file, so a stale path still posts a
                    // formatted zero size; the size is computed here and handed to the executor to
                    // deliver.
                    String strSize = SizeFormatter.format(file.length());
                    ((TaskExecutor) iBinding.executor).post(new TaskRunnable2(1, iBinding, strSize));
                }
                return;
            }
            case 10: {
                FilePickerActivity filePickerActivity = (FilePickerActivity) p;
                // Focusing the search field is skipped once the activity is finishing.
                if (filePickerActivity.isFinishing()) {
                    return;
                }
                FilePickerActivity.FilePickerBinding binding = filePickerActivity.binding;
                EditText editText = (EditText) binding.searchInput;
                editText.requestFocus();
                return;
            }
            case 14: {
                ActivityHolder mainActivityHost = (ActivityHolder) p;
                MainActivity mainActivity = mainActivityHost.activity;
                if (mainActivity.isFinishing())
                    return;
                AppPrefs appPrefs = AppPrefs.getInstance();
                SharedPreferences preferences = appPrefs.prefs;
                SharedPreferences.Editor editor = preferences.edit();
                // The saved last-open-book entry is dropped first, whichever of the three paths
                // below runs.
                editor.remove("PREF_LAST_OPEN_BOOK");
                editor.apply();
                boolean shouldOpenLast = mainActivity.openAfterClose;
                // openAfterClose takes priority over reopenAfterClose, and it is cleared before
                // openPendingBook runs.
                if (shouldOpenLast) {
                    mainActivity.openAfterClose = false;
                    mainActivity.openPendingBook();
                } else {
                    boolean reopen = mainActivity.reopenAfterClose;
                    if (reopen) {
                        mainActivity.showPage(15);
                        if (mainActivity.pendingBook == null) {
                            // The reader's current file is read here, before resetView and
                            // closeDocument run below, so the book being closed is reopened when
                            // no other book is pending.
                            File bookFile = mainActivity.binding.reader.getBookFile();
                            mainActivity.openBook(bookFile);
                        }
                    } else {
                        mainActivity.showLibrary();
                    }
                }
                // All three paths end here with the reader reset and closed and the reopen flag
                // cleared, so the next close starts without a leftover reopen request.
                mainActivity.binding.reader.resetView();
                mainActivity.binding.reader.closeDocument();
                mainActivity.reopenAfterClose = false;
                ProgressHelper.setScreenBrightness(mainActivity, -1.0f);
                return;
            }
            case 15: {
                PageExtractor pageExtractor = (PageExtractor) p;
                kotlinx.coroutines.Job extractor = pageExtractor.extractor;
                // The Job may be absent; both references are dropped either way, so the extractor
                // holds neither a coroutine nor an app afterwards.
                if (extractor != null) {
                    extractor.cancel(null);
                }
                pageExtractor.extractor = null;
                pageExtractor.app = null;
                return;
            }
            case 16: {
                ActivityHolder activityEvent = (ActivityHolder) p;
                MainActivity activity = activityEvent.activity;
                activity.preparePngExport();
                return;
            }
            case 17: {
                ListCallback listCallback = (ListCallback) p;
                final MainActivity listActivity = listCallback.activity;
                // The kind 16 MenuAction is posted to the UI thread only while the activity is not
                // finishing.
                if (!listActivity.isFinishing()) {
                    {
                        MenuAction menuAction = new MenuAction(listActivity, 16);
                        listActivity.runOnUiThread(menuAction);
                    }
                }
                return;
            }
            case 18: {
                ActivityHolder activityHolder = (ActivityHolder) p;
                MainActivity activity = activityHolder.activity;
                activity.preparePdfExport();
                return;
            }
            case 19: {
                ActivityHolder mainActivityWrapper = (ActivityHolder) p;
                MainActivity m19 = (MainActivity) mainActivityWrapper.activity;
                if (m19.isFinishing())
                    return;
                AppPrefs appPrefs = AppPrefs.getInstance();
                boolean premium = appPrefs.isPremium();
                // Users who are already premium get a message on the notifier bar instead of a
                // second purchase flow.
                if (premium) {
                    FloatingNavBarBinding fBinding = m19.binding.notifier;
                    fBinding.showMessage(R.string.premium_already_active);
                } else {
                    int i2 = MainActivity.STATIC_STATE;
                    m19.startPurchase();
                }
                return;
            }
        }

    }
}
