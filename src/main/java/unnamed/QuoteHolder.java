/*
 * Holds the views of one quote row, found by id in the inflated row, together with the reader that
 * QuotesAdapter passes in, so the click listeners built from the holder can reach that reader.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/** A row of QuotesAdapter. */
public final class QuoteHolder extends RecyclerView.ViewHolder {
    public final DjvuViewer viewer;
    public final TextView text;
    public final TextView note;
    public final TextView page;
    public final ImageView menuButton;

    /**
     * The viewer is stored here because it cannot be found in the row's views, and the row's tap
     * and menu listeners need it.
     */
    public QuoteHolder(View itemView, DjvuViewer viewer) {
        super(itemView);
        this.viewer = viewer;
        text = itemView.findViewById(R.id.reader_quote_text);
        note = itemView.findViewById(R.id.reader_quote_note);
        page = itemView.findViewById(R.id.reader_quote_page);
        menuButton = itemView.findViewById(R.id.reader_quote_menu);
    }
}
