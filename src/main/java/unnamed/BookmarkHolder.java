/*
 * Keeps a bookmark row's name, page and menu views, found once by id when the row is inflated, so
 * each bind only sets text and listeners; the book's viewer is kept with the row for code that
 * gets the holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/** A row of BookmarksAdapter. */
public final class BookmarkHolder extends RecyclerView.ViewHolder {
    public final DjvuViewer viewer;
    public final TextView name;
    public final TextView page;
    public final ImageView menuButton;

    public BookmarkHolder(View itemView, DjvuViewer viewer) {
        super(itemView);
        this.viewer = viewer;
        name = itemView.findViewById(R.id.reader_bookmark_name);
        page = itemView.findViewById(R.id.reader_bookmark_page);
        menuButton = itemView.findViewById(R.id.reader_bookmark_menu);
    }
}
