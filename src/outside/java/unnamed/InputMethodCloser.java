/*
 * Lifecycle observer that, when its owner is destroyed, inspects the input method manager of the
 * PageLoader it was built with. A shared accessor loaded from the static sCache reads the
 * manager's token, focused view and accepting flag, with the view and flag read while holding the
 * token's lock. It stops early if there is no token, no focused view, or the focused view is still
 * attached to a window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodCloser implements EventObserver {
    public static final AtomicStoreHolder sCache;

    static {
        CacheFactory factory = new CacheFactory(1);
        sCache = new AtomicStoreHolder(factory);
    }

    public final PageLoader context;

    public InputMethodCloser(PageLoader context) {
        this.context = context;
    }

    @Override
    public final void onStateChanged(LifecycleHost owner, PostRequest event) {
        // Every other lifecycle event is ignored.
        if (event == PostRequest.ON_DESTROY) {
            Object imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager imManager = (InputMethodManager) imm;
            AtomicStoreHolder cache = sCache;
            Object accessor = cache.load();
            InputMethodAccessor ima = (InputMethodAccessor) accessor;
            Object token = ima.getToken(imManager);
            if (token == null)
                return;

            boolean accept;
            synchronized (token) {
                Object view = ima.getFocusedView(imManager);
                Object focus = view;
                if (focus == null)
                    return;

                View focusView = (View) focus;
                boolean attached = focusView.isAttachedToWindow();
                if (attached)
                    return;

                accept = ima.isAccepting(imManager);
            }
            if (accept) {
                imManager.isActive();
            }
        }
    }


}
