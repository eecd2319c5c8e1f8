/*
 * Posts requests to the front of the main thread's queue, keeping a reference to the latest posted
 * runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class FrameDispatcher {
    public PostedRunnable pending;
    public final DispatcherState store;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FrameDispatcher(DispatcherOwner dispatcherOwner) {
        this.store = new DispatcherState(dispatcherOwner);
    }

    public final void post(PostRequest postRequest) {
        PostedRunnable previous = this.pending;
        // A stored previous runnable is run directly on the caller's thread before the new one
        // replaces it.
        if (previous != null) {
            previous.run();
        }
        PostedRunnable runnable = new PostedRunnable(this.store, postRequest);
        this.pending = runnable;
        // postAtFrontOfQueue places the runnable ahead of messages already queued on the main
        // looper.
        this.handler.postAtFrontOfQueue(runnable);
    }
}
