/*
 * Runs after list filtering and sets the display state of the owner's page in the pager adapter.
 * The state depends on whether the filtered list is empty and whether a search is active.
 */
package unnamed;

import java.util.List;

public final class ListUpdateTask implements Runnable {
    public final List items;
    public final ListFilter owner;
    public final boolean searching;

    public ListUpdateTask(ListFilter listFilter, List list, boolean searching) {
        this.owner = listFilter;
        this.items = list;
        this.searching = searching;
    }

    @Override
    public final void run() {
        ListState listState = (ListState) this.owner.source;
        DispatchAdapter dispatchAdapter = listState.adapter;
        int mode = listState.mode;
        boolean isEmpty = this.items.isEmpty();
        ActivityPagerAdapter adapter = (ActivityPagerAdapter) dispatchAdapter.secondary;
        // In mode 2 nothing changes unless the adapter already has an entry under key 2.
        if (mode == 2 && !adapter.entries.containsKey(2)) {
            return;
        }
        // When searching, an empty list gives EMPTY_SEARCH. When not searching, an empty list
        // gives HIDE_LIST. Any non-empty list gives SHOW_LIST.
        String state = this.searching ? isEmpty ? "EMPTY_SEARCH" : "SHOW_LIST" : isEmpty ? "HIDE_LIST" : "SHOW_LIST";
        adapter.setState(mode, state);
    }
}
