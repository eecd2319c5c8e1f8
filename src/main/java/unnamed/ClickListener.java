package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * The buttons of the dialogs that DialogManager shows. The code picks the action; most codes only
 * close the dialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final int code;

    public ClickListener(DialogManager dialogManager, int code) {
        this.dialogManager = dialogManager;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = dialogManager.presenter.activity;
        dialogManager.dismissDialog(activity);
        switch (code) {
            case 3:
            case 4: {
                // The sort order buttons of the sort dialog: 1 ascending, -1 descending.
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.sortOrder = code == 3 ? 1 : -1;
                prefs.putInt(prefs.sortOrder, "PREF_SORT_ORDER");
                activity.refreshLibrary();
                return;
            }
            case 8: {
                // The document action dialog's delete (MainMenuClickListener 0, shown on the RECENT
                // and FAVORITES tabs): that list is emptied; the files and the ALL list stay.
                int list = ((TabLayout) activity.binding.main.tabs).getSelectedTabPosition();
                if (list == 1 || list == 2) {
                    activity.pagerAdapter.setList(list, new ArrayList());
                    activity.binding.notifier.showMessage(R.string.removed_from_list);
                }
                return;
            }
            case 9: {
                // Its share: the files of the list's books, through the app's FileProvider.
                ArrayList<Uri> uris = new ArrayList<>();
                for (Object item : activity.pagerAdapter.getList(((TabLayout) activity.binding.main.tabs).getSelectedTabPosition())) {
                    String path = ((BookFile) item).getFirstPath();
                    if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                        try {
                            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
                        } catch (IllegalArgumentException e) {
                            // A file outside the provider's paths is left out.
                        }
                    }
                }
                if (uris.isEmpty()) {
                    activity.binding.notifier.showMessage(R.string.empty_book_list);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/vnd.djvu")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.button_share)));
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(activity, R.string.msg_failed_open_document, Toast.LENGTH_LONG);
                }
                return;
            }
            case 1:
                // The unlock dialog's first button: the purchase screen, as the premium menu item opens it.
                new MainMenuClickListener2(activity, 23).onClick(null);
                return;
            case 17:
                // The feature dialog's only button: it just closes the dialog.
                return;
            case 0:
                // The exit dialog's cancel button (DialogManager.showHelpDialog, back on the
                // library): the dialog is closed and the app stays.
                return;
            case 7:
                // The exit dialog's exit button.
                activity.finish();
                return;
            case 18:
                // The debug dialog's bid button (botton_gen_bid): a bidding token belongs to the ad
                // SDKs, which are out of the build, so the dialog only closes.
                return;
            case 19: {
                // The debug dialog's version label (infoVersion): the app's and the device's versions
                // go to the clipboard.
                String info = activity.getPackageName() + " " + AppUtils.versionName(activity) + ", Android " + Build.VERSION.RELEASE
                        + " (" + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("info", info));
                AppUtils.showToast(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT);
                return;
            }
            default:
                // 2, 5, 6, 10, 11, 13, 14, 16: cancel and close buttons.
                return;
        }
    }
}
