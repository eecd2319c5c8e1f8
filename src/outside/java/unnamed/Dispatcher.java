/*
 * Keeps a duplicate-free list of listeners and passes lifecycle calls to them in the order they
 * were added. attach stores a context and reports it, dispatchEvent forwards an event code with
 * that context, and detach reports detachment and then clears it. attach must come before
 * dispatchEvent or detach; otherwise listeners receive a null context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public abstract class Dispatcher implements Observable {

    public final boolean scoped;
    /**
     * Loops walk indexes below listenerCount, which addListener keeps equal to the list size.
     */
    public final ArrayList listeners;

    public int listenerCount;
    public Context2 context;

    public Dispatcher(boolean scoped) {
        this.scoped = scoped;
        listeners = new ArrayList(1);
    }

    @Override
    public final void addListener(Listener listener) {
        // Null is rejected up front, and a listener already present is ignored, so none is
        // notified twice per call.
        if (listener == null) {
            throw new NullPointerException();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            ++listenerCount;
        }
    }

    @Override
    public Map getExtras() {
        return Collections.emptyMap();
    }

    public final void prepare(Context2 context) {
        for (int i = 0; i < listenerCount; ++i) {
            Listener listener = (Listener) listeners.get(i);
        }
    }

    public final void attach(Context2 context) {
        this.context = context;
        for (int i = 0; i < listenerCount; ++i) {
            Listener listener = (Listener) listeners.get(i);
            listener.onAttached(this, context, scoped);
        }
    }

    public final void dispatchEvent(int event) {
        Context2 context2 = this.context;
        String ANDROID_EVENT_TYPE = Constants.ANDROID_EVENT_TYPE;
        for (int i = 0; i < listenerCount; ++i) {
            Listener listener = (Listener) listeners.get(i);
            listener.onEvent(context2, scoped, event);
        }
    }

    public final void detach() {
        Context2 context2 = this.context;
        String ANDROID_EVENT_TYPE = Constants.ANDROID_EVENT_TYPE;
        for (int i = 0; i < listenerCount; ++i) {
            Listener listener = (Listener) listeners.get(i);
            listener.onDetached(context2, scoped);
        }
        // Cleared only after the loop, so listeners still see the context in onDetached.
        this.context = null;
    }
}
