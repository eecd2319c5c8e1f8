package unnamed;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/** The reader that runs a search picked in its search history (ActionClickListener2 7). */
public final class SearchHistoryHolder {
    public final DjvuViewer viewer;

    public SearchHistoryHolder(DjvuViewer viewer) {
        this.viewer = viewer;
    }
}
