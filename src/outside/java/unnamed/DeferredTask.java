/*
 * Runnable that carries one of three deferred jobs, chosen by the constructor that made it and
 * recorded in kind. What first and second hold depends on kind, and run casts them back. Kind 0
 * sends a FrameEvent through a player's dispatcher, kind 1 marks and finishes a request's event
 * log, and kind 2 reports a signal session with an error detail.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzdx;

import java.util.Objects;

public final class DeferredTask implements Runnable {
    /**
     * Fixed by the constructor. run treats every value other than 0 and 1 as kind 2.
     */
    public final int kind;
    /**
     * Holds the adapter, tag or error for kinds 0, 1 and 2, while second holds the value, request
     * or session.
     */
    public final Object first;
    public final long timestamp;
    public final Object second;

    public DeferredTask(DispatchAdapter adapter, Object value, long timestamp) {
        this.kind = 0;
        this.first = adapter;
        this.second = value;
        this.timestamp = timestamp;
    }

    public DeferredTask(LoggedRequest request, String tag, long timestamp) {
        this.kind = 1;
        this.first = tag;
        this.timestamp = timestamp;
        this.second = request;
    }

    public DeferredTask(SignalSession session, long timestamp, zzdx error) {
        this.kind = 2;
        this.timestamp = timestamp;
        this.first = error;
        // A null session fails here at construction rather than later when the task runs.
        Objects.requireNonNull(session);
        this.second = session;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long timestamp = this.timestamp;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0:
                DispatchAdapter adapter = (DispatchAdapter) first;
                String sharedValue = SharedStrings.value;
                Constants constants = ((PlayerHolder) adapter.secondary).player;
                EventDispatcher dispatcher = constants.dispatcher;
                EventStamp eventStamp = dispatcher.createEventTime();
                // Event 26 is dispatched for every value. The listener queue gets it only when the
                // value is the player's current output, and the queue is flushed right after.
                dispatcher.send(eventStamp, 26, new FrameEvent(eventStamp, second, timestamp));
                if (constants.output == second) {
                    ListenerQueue listeners = constants.listeners;
                    listeners.queueEvent(26, EventActions.outputAction);
                    listeners.flushEvents();
                    return;
                }
                return;
            case 1:
                String tag = (String) first;
                LoggedRequest request = (LoggedRequest) second;
                request.eventLog.addMarker(tag, timestamp);
                // The tag's marker is added before finish is called with the request's text.
                request.eventLog.finish(request.toString());
                return;
            default:
                SignalSession session = (SignalSession) second;
                // When the session has no reporter, nothing is reported.
                if (session.reporter != null) {
                    zzdx error = (zzdx) first;
                    // Only an ErrorDetails supplies a detail. Any other zzdx, or null, reports a
                    // null detail.
                    String detail = error instanceof ErrorDetails ? ((ErrorDetails) error).detail : null;
                    int primaryCount = session.getPrimaryCount();
                    int secondaryCount = session.getSecondaryCount();
                    String label = session.getLabel();
                    SessionPayload payload = session.payload;
                    session.reporter.report("", "pano_ts", timestamp, primaryCount, secondaryCount, detail, payload, label);
                    return;
                }
                return;
        }
    }
}
