/*
 * Keeps the already found views of a dialog with a text field and cancel and OK buttons together,
 * so the dialog code can pass them around as one object.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/** The views of the go-to-page dialog (DialogManager.showNoteDialog). */
public final class QuoteViews {
    public final LinearLayout root;
    public final AppCompatEditText editText;
    public final TextView cancelButton;
    public final TextView okButton;

    public QuoteViews(LinearLayout root, AppCompatEditText editText, TextView cancelButton, TextView okButton) {
        this.root = root;
        this.editText = editText;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }
}
