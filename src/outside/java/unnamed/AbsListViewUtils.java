/*
 * Static pass-throughs that let callers read and set an AbsListView's selected-child-view flag; a
 * null view throws NullPointerException.
 */
package unnamed;

import android.widget.AbsListView;

/** Calls the selected-child-view methods of AbsListView directly. */
public abstract class AbsListViewUtils {
    public static boolean isSelectedChildViewEnabled(final AbsListView view) {
        return view.isSelectedChildViewEnabled();
    }

    public static void setSelectedChildViewEnabled(AbsListView view, boolean enabled) {
        view.setSelectedChildViewEnabled(enabled);
    }
    
}
