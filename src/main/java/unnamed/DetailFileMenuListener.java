package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.types.Screen;

/**
 * The items of a copy's popup on the book detail screen (ActionClickListener2 10), for the copy
 * detail of the book sha1: 0 copies and 3 moves the file into a folder the user picks next
 * (MainActivityCallback 6), 1 deletes it after a confirm (DialogClickListener 5), 2 opens its
 * metadata in the editor (DJVU_EDIT).
 */
public final class DetailFileMenuListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final PopupWindow popup;
    public final String sha1;
    public final BookFile.BookFileDetail detail;

    public DetailFileMenuListener(MainActivity activity, PopupWindow popup, String sha1, BookFile.BookFileDetail detail, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.popup = popup;
        this.sha1 = sha1;
        this.detail = detail;
    }

    /** The delete item (kind 1). */
    public DetailFileMenuListener(MainActivity activity, PopupWindow popup, BookFile.BookFileDetail detail, String sha1) {
        this(activity, popup, sha1, detail, 1);
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        switch (kind) {
            case 0:
            case 3: {
                if (kind == 0 && !AppPrefs.getInstance().isPremium()) {
                    // Copies are a premium feature: the File copies dialog (MainMenuClickListener2 28 shows its texts too).
                    DialogManager.getInstance().showImageDialog(activity, R.drawable.img_premium_feature_4, R.string.premium_feature_4_title, R.string.premium_feature_4_message, R.drawable.bg_dialog_logo_secondary);
                    return;
                }
                // MainActivityCallback 6 takes the pending copy when the folder is picked.
                activity.pendingFilePath = detail.getFilepath();
                activity.pendingDetail = detail;
                activity.pendingMove = kind == 3;
                activity.targetFolderLauncher.launch(new File(detail.getFilepath()).getParent());
                return;
            }
            case 1: {
                DialogManager dialogManager = DialogManager.getInstance();
                dialogManager.dismissDialog(activity);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null, false);
                TextView confirmView = dialogView.findViewById(R.id.btn_dialog_left);
                TextView cancelView = dialogView.findViewById(R.id.btn_dialog_right);
                ((TextView) dialogView.findViewById(R.id.confirm_message))
                        .setText(activity.getString(R.string.details_delete_confirm, detail.getFilepath()));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                cancelView.setOnClickListener(new ClickListener(dialogManager, 16));
                confirmView.setOnClickListener(new DialogClickListener(dialogManager, sha1, detail, 5));
                dialogManager.showDialog(activity, builder);
                return;
            }
            default: {
                activity.closeMenus();
                activity.metaEditor.open(sha1, detail);
                activity.showPage(Screen.DJVU_EDIT);
                return;
            }
        }
    }
}
