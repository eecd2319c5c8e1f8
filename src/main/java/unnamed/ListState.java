package unnamed;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * One library list (mode: types/DjvuFilesType) on its page of the main pager. items holds all its
 * books; the differ holds those shown, filtered by ListFilter kind 0 and sorted unless viewType is
 * 1 (the recent list keeps its order). displayType 0 shows rows, 1 a grid of cards.
 */
public final class ListState extends BaseListAdapter implements Filterable {
    public final ArrayList items = new ArrayList();
    public final int mode;
    public final int viewType;
    public int displayType;
    public final DispatchAdapter adapter;
    public final ListFilter filter = new ListFilter(this, 0);
    /** The book open in the reader, marked in the list. */
    public String currentSha1;

    public ListState(MainActivity activity, ActivityPagerAdapter pagerAdapter, int mode) {
        super(new ItemDiffCallback(0));
        this.mode = mode;
        this.viewType = mode == 1 ? 1 : 0;
        this.displayType = AppPrefs.getInstance().filesDisplayType;
        this.adapter = new DispatchAdapter(mode, new ActivityHolder(activity), pagerAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        return displayType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new PreviewViewHolder(LibraryItemCardBinding.inflate(parent))
                : new PreviewViewHolder(LibraryItemRowBinding.inflate(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        BookFile book = (BookFile) differ.getCurrentList().get(position);
        ((PreviewViewHolder) holder).bind(book, payloads, position, adapter);
        holder.itemView.setActivated(book.getSha1().equals(currentSha1));
    }

    public void setCurrentSha1(String sha1) {
        currentSha1 = sha1;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
