/*
 * Finds the reader toolbar's views once below a root view and keeps them in fields: the toolbar
 * layout, its title, and its back, search, add-bookmark, contents and menu buttons. An id that is
 * not found under the root leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.quavilio.djvureaderdocviewer.R;

/** The reader's toolbar. */
public final class ToolbarBinding {
    public final LinearLayout layout;
    public final View backButton;
    public final TextView title;
    public final View searchButton;
    public final View addBookmarkButton;
    public final View contentsButton;
    public final View menuButton;

    public ToolbarBinding(View root) {
        layout = root.findViewById(R.id.reader_toolbar);
        backButton = root.findViewById(R.id.reader_back);
        title = root.findViewById(R.id.reader_title);
        searchButton = root.findViewById(R.id.reader_search_button);
        addBookmarkButton = root.findViewById(R.id.reader_add_bookmark);
        contentsButton = root.findViewById(R.id.reader_contents_button);
        menuButton = root.findViewById(R.id.reader_menu_button);
    }
}
