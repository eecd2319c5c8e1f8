/*
 * Moves requests through two priority queues. add stamps each request with a sequence number and
 * puts it on the cache queue. The cache dispatcher thread is given both queues, and four network
 * dispatcher threads share the network queue. All dispatchers share the cache and a delivery
 * wrapper built on a main-looper Handler. Requests queue up but are served only after start;
 * calling start again stops the old threads and creates new ones.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request queue served by one cache dispatcher and four network dispatchers.
 * Calling {@link #add(Request)} enqueues the given Request on the cache queue.
 */
public final class RequestQueue {

    public final Cache cache;

    public final DispatchAdapter network;

    /**
     * Wraps a Handler bound to the main looper.
     */
    public final TaggedWrapper responseDelivery;

    public final NetworkDispatcher[] networkDispatchers;

    public CacheDispatcher cacheDispatcher;

    public final PriorityBlockingQueue cacheQueue =
            new PriorityBlockingQueue();

    public final PriorityBlockingQueue networkQueue =
            new PriorityBlockingQueue();

    /**
     * Incremented once per add, so the first request gets 1.
     */
    public final AtomicInteger sequenceCounter = new AtomicInteger();

    public final ArrayList finishedListeners = new ArrayList();

    /**
     * Guarded by its own monitor; add puts every request here before it is queued.
     */
    public final HashSet currentRequests = new HashSet();

    public final ArrayList eventListeners = new ArrayList();

    public RequestQueue(final Cache cache, final DispatchAdapter network) {
        final TaggedWrapper responseDelivery = new TaggedWrapper(new Handler(Looper.getMainLooper()));

        this.cache = cache;
        this.network = network;
        // Fixed at four slots, which stay null until start fills them.
        this.networkDispatchers = new NetworkDispatcher[4];
        this.responseDelivery = responseDelivery;
    }

    /**
     * Stops any running dispatchers and starts a fresh set.
     */
    public final void start() {
        // Old threads are flagged and interrupted but not joined, so they may still be finishing
        // while the new ones start.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }

        final NetworkDispatcher[] networkDispatchers = this.networkDispatchers;
        final int n = networkDispatchers.length;

        for (int i = 0; i < n; i++) {
            if (networkDispatchers[i] != null) {
                networkDispatchers[i].quit = true;
                networkDispatchers[i].interrupt();
            }
        }

        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, responseDelivery);
        cacheDispatcher.start();

        // Every network dispatcher receives the same queue, so the four compete for requests.
        for (int j = 0; j < networkDispatchers.length; j++) {
            networkDispatchers[j] = new NetworkDispatcher(networkQueue, network, cache, responseDelivery);
            networkDispatchers[j].start();
        }
    }

    public final void add(final Request request) {
        // The request is linked to this queue before it becomes visible to any dispatcher.
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }

        // incrementAndGet is atomic, so concurrent adds get distinct numbers.
        request.setSequence(sequenceCounter.incrementAndGet());
        request.addMarker("add-to-queue");
        // If any event listener is registered, finish throws here, so the request never reaches
        // the cache queue but stays in currentRequests.
        finish();

        cacheQueue.add(request);
    }

    // Walks the listener list; any entry present ends in an exception.
    public final void finish() {
        synchronized (eventListeners) {
            final Iterator iter = eventListeners.iterator();

            // Only the first element is examined: null leads to a NullPointerException from throw
            // null, and anything else to a ClassCastException.
            if (iter.hasNext()) {
                if (iter.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }
}
