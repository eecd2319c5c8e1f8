/*
 * Binds each search string in items to an item_history row and turns a tap on a row into a search
 * through the callback. Rows read items directly, so a change to that list needs a notify call
 * before it shows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.R;

/** The library's recent searches; a tap runs one again (ActionClickListener2, default kind). */
public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> items;
    public final MainActivityCallback callback;

    public HistoryAdapter(ArrayList<String> items, MainActivityCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // The layout's remove button is hidden in every created row, so this list offers no
        // removal.
        view.findViewById(R.id.history_remove).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String text = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.history_text)).setText(text);
        // The listener is replaced on every bind, so a recycled row never runs the previous row's
        // text.
        holder.itemView.setOnClickListener(new ActionClickListener2(-1, callback, text));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
