/*
 * Keeps an EndIconLayout's text watcher and icon delegate attached to whichever EditText a
 * TextInputLayout currently holds.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {

    public final EndIconLayout holder;

    public EditTextAttacher(EndIconLayout holder) {
        this.holder = holder;
    }

    public final void setEditText(TextInputLayout view) {
        EndIconLayout holder = this.holder;
        EditTextWatcher endIconDelegate = holder.textWatcher;
        // Does nothing when the layout still holds the same EditText, so repeated calls do not add
        // the watcher twice.
        if (holder.editText != view.getEditText()) {
            if (holder.editText != null) {
                holder.editText.removeTextChangedListener(endIconDelegate);
                // Clears the focus listener only if it is the delegate's own, leaving listeners
                // set by other code in place.
                if (holder.editText.getOnFocusChangeListener() == holder.getIconDelegate().getFocusListener()) {
                    holder.editText.setOnFocusChangeListener(null);
                }
            }

            holder.editText = view.getEditText();
            if (holder.editText != null) {
               holder.editText.addTextChangedListener(endIconDelegate);
            }

            // Runs even when the new EditText is null, so the delegate is always told of the
            // change.
            holder.getIconDelegate().attachEditText(holder.editText);
            holder.applyDelegate(holder.getIconDelegate());
        }
    }
}
