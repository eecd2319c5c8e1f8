package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** When the dialog goes away by itself (back, outside touch), the manager forgets it. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogManager dialogManager;
    public final Activity activity;

    public DismissListener(DialogManager dialogManager, Activity activity) {
        this.dialogManager = dialogManager;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialogManager.dialog == dialog) {
            dialogManager.dismissDialog(activity);
        }
    }
}
