/*
 * Inflates the list-row layout and keeps its child views, found once by id; ListState uses it for
 * any displayType other than 1, and the card binding for 1.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quavilio.djvureaderdocviewer.R;

/** A book of the library shown as a list row (library_item_row.xml). */
public final class LibraryItemRowBinding {
    public final View root;
    public final View nameView;
    public final View pathView;
    public final View text;
    public final View iconView;
    public final View previewView;
    public final View menuView;
    public final View progressView;

    /**
     * findViewById returns null for an id absent from the layout, which leaves that field null.
     */
    private LibraryItemRowBinding(View root) {
        this.root = root;
        nameView = root.findViewById(R.id.library_item_name);
        // Unlike the card, the row also has a path view.
        pathView = root.findViewById(R.id.library_item_path);
        text = root.findViewById(R.id.library_item_size);
        iconView = root.findViewById(R.id.library_item_icon);
        previewView = root.findViewById(R.id.library_item_preview);
        menuView = root.findViewById(R.id.library_item_menu);
        progressView = root.findViewById(R.id.library_item_progress);
    }

    public static LibraryItemRowBinding inflate(ViewGroup parent) {
        // The row is not attached here; the RecyclerView attaches it.
        return new LibraryItemRowBinding(LayoutInflater.from(parent.getContext()).inflate(R.layout.library_item_row, parent, false));
    }
}
