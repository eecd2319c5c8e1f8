/*
 * Shows each bookmark of the open book as a row with its name and page number, binding that row's
 * tap and menu listeners anew on each bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;

/**
 * The open book's bookmarks. items is the book's list in BookDataStore; a tap goes to the page
 * (ActionClickListener2 0), the menu button shows the bookmark's menu (DialogClickListener 0).
 */
public final class BookmarksAdapter extends RecyclerView.Adapter<BookmarkHolder> {
    public final DjvuViewer viewer;
    public List<Bookmark.BookmarkData> items = new ArrayList<>();

    public BookmarksAdapter(DjvuViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * items is changed from outside and not diffed, so every row is rebound.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_item_bookmark, parent, false), viewer);
    }

    @Override
    public void onBindViewHolder(BookmarkHolder holder, int position) {
        Bookmark.BookmarkData bookmark = items.get(position);
        holder.name.setText(bookmark.getBookmarkName());
        // Pages are kept from 0 and shown from 1: a stored pageNum of 4 reads as page 5.
        holder.page.setText(holder.itemView.getContext().getString(R.string.reader_page_number, bookmark.getPageNum() + 1));
        // Rows are recycled, so the listeners are set on each bind; a listener left from an
        // earlier bind would act on the bookmark the row showed before.
        holder.itemView.setOnClickListener(new ActionClickListener2(0, holder, bookmark));
        holder.menuButton.setOnClickListener(new DialogClickListener(holder, this, bookmark, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
