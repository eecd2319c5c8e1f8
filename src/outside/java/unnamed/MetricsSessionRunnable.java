/*
 * Creates a media metrics playback session and publishes its LogSessionId into shared player
 * state. It builds a listener from the system MediaMetricsManager, and warns and stops if the
 * service is missing. Otherwise it registers the listener with the collector when asked to, then
 * stores the session id in the state's holder.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MetricsSessionRunnable implements Runnable
{
    public final Context context;
    public final boolean addListener;
    public final Constants collector;
    public final PlayerSessionState state;
    
    public MetricsSessionRunnable(final Context context, final boolean addListener, final Constants collector, final PlayerSessionState state) {
        this.context = context;
        this.addListener = addListener;
        this.collector = collector;
        this.state = state;
    }
    
    @Override
    public final void run() {
        final Context context = this.context;
        MetricsSessionListener listener = null;
        final MediaMetricsManager mediaMetricsManager = (MediaMetricsManager)context.getSystemService(Context.MEDIA_METRICS_SERVICE);
        if (mediaMetricsManager != null) {
            listener = new MetricsSessionListener(context, mediaMetricsManager.createPlaybackSession());
        }
        if (listener == null) {
            FloatProperty.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        if (this.addListener) {
            this.collector.addListener(listener);
        }
        final PlayerSessionState state = this.state;
        final LogSessionId sessionId = listener.playbackSession.getSessionId();
        // Locking on the state object keeps the check-then-set of the holder's target atomic
        // against other code that locks the same state.
        synchronized (state) {
            final MultiTypeHandler holder = state.sessionHolder;
            if (holder == null) {
                // A missing holder raises a NullPointerException here.
                throw null;
            }
            final LogSessionId current = (LogSessionId)holder.target;
            // the session id may only be set once
            StateChecks.checkState(SessionIds.isUnset(current));
            holder.target = sessionId;
        }
    }
}
