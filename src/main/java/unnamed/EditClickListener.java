package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** The delete button of the bookmark dialog: removes bookmark id of the open book (kind 0). */
public final class EditClickListener implements View.OnClickListener {
    public final int id;
    public final int kind;
    public final Object target;

    public EditClickListener(int id, int kind, Object target) {
        this.id = id;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // The all-pages row of the page range dialog (PopupActionListener 0): id is the page count.
            PageRangeClickListener.selectAllPages((DialogConvertPagesBinding) target, id);
            return;
        }
        DialogManager dialogManager = (DialogManager) target;
        AlertDialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialogManager.presenter != null) {
            dialogManager.presenter.activity.binding.reader.onBookmarkSelected(id);
        }
    }
}
