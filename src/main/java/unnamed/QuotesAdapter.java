/*
 * Binds each quote in items to a reader_item_quote row: its text, an optional note, a one-based
 * page number, and two click listeners that get the holder and the quote. items starts empty and
 * is replaced from outside, and refresh redraws the rows.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;

/**
 * The open book's quotes. items is the book's list in BookDataStore; a tap goes to the quote's
 * page (ActionClickListener2 14), the menu button shows its menu (DialogClickListener default).
 */
public final class QuotesAdapter extends RecyclerView.Adapter<QuoteHolder> {
    public final DjvuViewer viewer;
    /**
     * The list starts empty, so the list shows no rows until a book's quotes are assigned; whoever
     * replaces it must call refresh.
     */
    public List<DjvuQuote.QuoteData> items = new ArrayList<>();

    public QuotesAdapter(DjvuViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Redraws every row, since replacing the whole list gives no single changes to report.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_item_quote, parent, false), viewer);
    }

    @Override
    public void onBindViewHolder(QuoteHolder holder, int position) {
        DjvuQuote.QuoteData quote = items.get(position);
        holder.text.setText(quote.getQuote());
        // A null or empty note hides the note line with GONE, so it takes no space, and clears its
        // text so a reused row does not keep another quote's note.
        boolean hasNote = !TextUtils.isEmpty(quote.getNote());
        holder.note.setVisibility(hasNote ? View.VISIBLE : View.GONE);
        holder.note.setText(hasNote ? holder.itemView.getContext().getString(R.string.reader_quote_note, quote.getNote()) : "");
        // The page number is stored from zero and shown from one: a quote with getPageNum 4 shows
        // as page 5.
        holder.page.setText(holder.itemView.getContext().getString(R.string.reader_page_number, quote.getPageNum() + 1));
        // Both listeners are set on every bind, which replaces the ones left from the quote the
        // reused row showed before.
        holder.itemView.setOnClickListener(new ActionClickListener2(14, holder, quote));
        holder.menuButton.setOnClickListener(new DialogClickListener(holder, this, quote, 7));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
