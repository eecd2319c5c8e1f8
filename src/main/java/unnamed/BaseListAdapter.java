package unnamed;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** A list adapter whose items are diffed in the background (differ) and that ListFilter can filter. */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AsyncListDiffer differ;

    protected BaseListAdapter(DiffUtil.ItemCallback callback) {
        differ = new AsyncListDiffer(this, callback);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
