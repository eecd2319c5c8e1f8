/*
 * Inflates the card layout and finds its child views once, so the holder that binds a grid cell
 * reads fields instead of searching the view tree each time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quavilio.djvureaderdocviewer.R;

/** A book of the library shown as a grid card (library_item_card.xml). */
public final class LibraryItemCardBinding {
    public final View root;
    public final View nameView;
    /**
     * text is the view with id library_item_size; the card has no path view.
     */
    public final View text;
    public final View iconView;
    public final View previewView;
    public final View menuView;
    public final View progressView;

    private LibraryItemCardBinding(View root) {
        this.root = root;
        nameView = root.findViewById(R.id.library_item_name);
        text = root.findViewById(R.id.library_item_size);
        iconView = root.findViewById(R.id.library_item_icon);
        previewView = root.findViewById(R.id.library_item_preview);
        menuView = root.findViewById(R.id.library_item_menu);
        progressView = root.findViewById(R.id.library_item_progress);
    }

    public static LibraryItemCardBinding inflate(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the card itself; parent only
        // supplies the context and layout params.
        return new LibraryItemCardBinding(LayoutInflater.from(parent.getContext()).inflate(R.layout.library_item_card, parent, false));
    }
}
