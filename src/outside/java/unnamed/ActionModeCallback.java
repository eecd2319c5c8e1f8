/*
 * Callbacks for an action mode: its item clicks and its teardown.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {
    void onDestroyActionMode(ActionModeHandle actionMode);

    boolean onActionItemClicked(ActionModeHandle actionMode, MenuItem menuItem);
}
