/*
 * Pairs an int source with a weak reference to a Callback, so this holder does not keep the
 * callback from being garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackHolder {
    public final WeakReference reference;
    public int source;

    public WeakCallbackHolder(int source, Callback callback) {
        this.reference = new WeakReference<>(callback);
        this.source = source;
    }
}
