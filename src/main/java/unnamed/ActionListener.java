package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/**
 * The save button of the reader's dialogs: kind 0 saves the note of quote id (Holder), kind 1 the
 * name of bookmark id (BookmarkViews). The dialog is dismissed either way.
 */
public final class ActionListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final Object views;
    public final int id;
    public final int kind;

    public ActionListener(DialogManager dialogManager, Object views, int id, int kind) {
        this.dialogManager = dialogManager;
        this.views = views;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (dialogManager.presenter != null) {
            DjvuViewer viewer = dialogManager.presenter.activity.binding.reader;
            if (kind == 0) {
                CharSequence note = ((Holder) views).note.getText();
                viewer.updateQuoteNote(id, note == null ? "" : note.toString().trim());
            } else {
                CharSequence name = ((BookmarkViews) views).editText.getText();
                if (name != null && name.toString().trim().length() > 0) {
                    viewer.renameBookmark(id, name.toString().trim());
                }
            }
        }
        AlertDialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
