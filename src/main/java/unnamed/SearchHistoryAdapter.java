package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.R;

/**
 * A list of strings: saved queries, or the folders of a scan list. A row of a scan list
 * (listener: MainActivityCallback) has a remove button (ActionClickListener2 8); any other row
 * runs its query when tapped (ActionClickListener2 7).
 */
public final class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items;
    public final Object listener;

    public SearchHistoryAdapter(ArrayList items, Object listener) {
        this.items = items;
        this.listener = listener;
    }

    public void onItemAdded(int index) {
        notifyItemInserted(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String text = (String) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.history_text)).setText(text);
        View remove = holder.itemView.findViewById(R.id.history_remove);
        if (listener instanceof MainActivityCallback) {
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(new ActionClickListener2(8, listener, text));
        } else {
            remove.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new ActionClickListener2(7, listener, text));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
