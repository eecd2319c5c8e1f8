/*
 * Click handler for one bookmark entry in a popup. The action code fixed at construction picks
 * what a click does, and the popup is dismissed before either outcome.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;

public final class BookmarkActionListener implements View.OnClickListener
{
    public final Bookmark.BookmarkData bookmark;
    public final PopupWindow popup;
    public final DjvuViewer viewer;
    public final int action;
    
    public BookmarkActionListener(final DjvuViewer viewer, final PopupWindow popup, final Bookmark.BookmarkData bookmark, final int action) {
        this.action = action;
        this.viewer = viewer;
        this.popup = popup;
        this.bookmark = bookmark;
    }
    
    @Override
    public final void onClick(final View view) {
        // Action 0 dismisses the popup and opens the bookmark dialog for this bookmark. Any other
        // value, such as 1, dismisses the popup and makes the viewer select the bookmark by its
        // id.
        switch (this.action) {
            default: {
                this.popup.dismiss();
                this.viewer.onBookmarkSelected(this.bookmark.getId());
                return;
            }
            case 0: {
                this.popup.dismiss();
                DialogManager.getInstance().showBookmarkDialog(this.viewer.getContext(), this.bookmark);
            }
        }
    }
}
