package unnamed;

import android.view.View;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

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
            // region library
            case 3:
            case 4: {
                // The sort order buttons of the sort dialog: 1 ascending, -1 descending.
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.sortOrder = code == 3 ? 1 : -1;
                prefs.putInt(prefs.sortOrder, "PREF_SORT_ORDER");
                activity.refreshLibrary();
                return;
            }
            // endregion
            // region reader
            // endregion
            // region billing
            // endregion
            // region misc
            // endregion
            default:
                // 2, 5, 6, 10, 11, 13, 14, 16: cancel and close buttons.
                return;
        }
    }
}
