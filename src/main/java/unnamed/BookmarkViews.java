/*
 * Hands the bookmark dialog's name field and its delete and save buttons, under their root layout,
 * to the code that builds the dialog as one object.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/** The views of the bookmark dialog (DialogManager.showBookmarkDialog). */
public final class BookmarkViews {
    public final LinearLayout root;
    public final AppCompatEditText editText;
    public final TextView deleteButton;
    public final TextView saveButton;

    public BookmarkViews(LinearLayout root, AppCompatEditText editText, TextView deleteButton, TextView saveButton) {
        this.root = root;
        this.editText = editText;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
    }
}
