/*
 * Tracks the current list, reports changes to a QuoteViews update callback, and notifies
 * registered listeners. submitList handles an identical list, a null list or a first list at once:
 * it reports a full removal or insertion, then notifies listeners. When both lists are non-null,
 * it hands a DiffState to the executor from threadConfig. readOnlyList is kept as an unmodifiable
 * view of currentList or, when that is null, an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ListDiffer {
    public final TaskExecutor config;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final QuoteViews updateCallback;
    public List readOnlyList = Collections.emptyList();
    public List currentList;
    public final PopupBinding threadConfig;
    public int maxScheduledGeneration;
    public static final TaskExecutor defaultConfig = new TaskExecutor();

    public final void notifyListeners(Runnable commitCallback) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerCallback listenerCallback = ((ListenerEntry) iterator.next()).callback;
            // Every listener gets readOnlyList rather than the mutable currentList; commitCallback
            // runs only after all listeners have been called.
            listenerCallback.onCurrentListChanged(readOnlyList);
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    public final void submitList(List newList, Runnable commitCallback) {
        // Incremented on every call, even when the list is unchanged, and the new value is passed
        // to DiffState with both lists.
        int newGeneration = ++maxScheduledGeneration;
        List oldList = currentList;
        // Reference comparison only: an equal but distinct list takes the diff path.
        if (newList == oldList) {
            if (commitCallback != null) {
                commitCallback.run();
            }
            return;
        }
        QuoteViews updateCallback = this.updateCallback;
        if (newList == null) {
            // oldList is non-null here, because newList is null and differs from it; for example,
            // an old list of 5 items reports onRemoved(0, 5).
            int countRemoved = oldList.size();
            currentList = null;
            readOnlyList = Collections.emptyList();
            updateCallback.onRemoved(0, countRemoved);
            notifyListeners(commitCallback);
        } else {
            if (oldList == null) {
                currentList = newList;
                readOnlyList = Collections.unmodifiableList(newList);
                updateCallback.onInserted(0, newList.size());
                notifyListeners(commitCallback);
                return;
            }
            // Both lists are present: compute the difference on the background executor
            Executor executor = (Executor) threadConfig.executor;
            // Nothing is updated or notified on this path; commitCallback and the new list go to
            // DiffState with the generation taken above.
            executor.execute(new DiffState(this, oldList, newList, newGeneration, commitCallback));
        }
    }

    public ListDiffer(QuoteViews callback, PopupBinding threadConfig) {
        this.updateCallback = callback;
        this.threadConfig = threadConfig;
        config = defaultConfig;
    }
}
