package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.ExtractProgress;

/**
 * The activity's side of a conversion (PageExtractor.app), called on the main thread: the steps
 * of the run (ActionDispatcher 1 to 3), its progress, and the converter screen at the end.
 */
public final class ConversionListener {
    public final MainActivity activity;
    /** The dialog the start step (ActionDispatcher 1) opened, and its message. */
    private AlertDialog progressDialog;
    private CharSequence progressTitle = "";

    public ConversionListener(MainActivity activity) {
        this.activity = activity;
    }

    /** A ConvertStateBlock runs its ActionDispatcher action; a ConvertResultBlock opens the pages. */
    public void onState(Object state) {
        if (state instanceof ConvertResultBlock) {
            closeProgress(activity, progressDialog);
            activity.openConverter(((ConvertResultBlock) state).settings);
            return;
        }
        int code = ((ConvertStateBlock) state).code;
        new ActionDispatcher(code).invoke(this);
        if (code == 1) {
            progressDialog = DialogManager.getInstance().dialog;
            progressTitle = messageOf(progressDialog);
        }
    }

    public void onProgress(ExtractProgress progress) {
        showProgress(progressDialog, progressTitle, progress.getStatus());
    }

    /** The message of a confirm dialog (MainActivity.showDialog), or "" without one. */
    static CharSequence messageOf(AlertDialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(R.id.confirm_message);
        return message == null ? "" : message.getText();
    }

    /** Writes status under title into the dialog's message while that dialog is the one shown. */
    static void showProgress(AlertDialog dialog, CharSequence title, String status) {
        if (dialog == null || dialog != DialogManager.getInstance().dialog) {
            return;
        }
        TextView message = dialog.findViewById(R.id.confirm_message);
        if (message != null) {
            message.setText(title + "\n" + status);
        }
    }

    /** Closes the progress dialog if it is still the one shown. */
    static void closeProgress(MainActivity activity, AlertDialog dialog) {
        if (dialog != null && dialog == DialogManager.getInstance().dialog) {
            DialogManager.getInstance().dismissDialog(activity);
        }
    }
}
