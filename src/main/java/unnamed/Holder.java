package unnamed;

import com.google.android.material.textfield.TextInputEditText;

/** The field of the quote note dialog (DialogManager.showQuoteDialog). */
public final class Holder {
    public TextInputEditText note;
}
