package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the page range dialog (PopupActionListener 0) that its listeners read:
 * ConvertClickListener, PageRangeWatcher, PageRangeClickListener and EditClickListener 1.
 */
public final class DialogConvertPagesBinding {
    public TextView formatPdf;
    public TextView formatPng;
    /** The all-pages row; selected when the whole book is converted. */
    public LinearLayout allPagesToggle;
    /** The row of the from/to fields. */
    public LinearLayout rangeToggle;
    public EditText toPage;
    public EditText fromPage;
    /** Under the range: what is wrong with the pages typed. */
    public TextView totalPages;
}
