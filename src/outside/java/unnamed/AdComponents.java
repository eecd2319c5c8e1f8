/*
 * Holds ten ad sources given at construction and connects them to a load request. attach binds the
 * request, signal, media, slot and config-derived handler sources to the request's session under
 * the session's lock, then sets its tracking source. When the ATTACH_TRACKERS flag is on and the
 * web bridge exposes a tracker, the view source, offline ping store, layout source and event
 * source are also registered with that tracker.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

public final class AdComponents {

    public final AdRequestSource adRequestSource;
    public final AdConfigSource adConfig;
    public final AdSignalSource adSignalSource;
    public final AdMediaSource adMediaSource;
    public final AdSlotSource adSlotSource;
    public final AdTrackingSource adTrackingSource;

    public final AdEventSource adEventSource;
    public final AdLayoutSource adLayoutSource;
    public final OfflinePingStore adRequestInfo;
    public final AdViewSource adViewSource;

    public AdComponents(AdRequestSource adRequestSource, AdConfigSource adConfig, AdSignalSource adSignalSource,
            AdMediaSource adMediaSource, AdSlotSource adSlotSource, AdTrackingSource adTrackingSource,

            AdEventSource adEventSource, AdLayoutSource adLayoutSource, OfflinePingStore adRequestInfo, AdViewSource adViewSource) {

        this.adRequestSource = adRequestSource;
        this.adConfig = adConfig;
        this.adSignalSource = adSignalSource;
        this.adMediaSource = adMediaSource;
        this.adSlotSource = adSlotSource;
        this.adTrackingSource = adTrackingSource;

        this.adEventSource = adEventSource;
        this.adLayoutSource = adLayoutSource;
        this.adRequestInfo = adRequestInfo;
        this.adViewSource = adViewSource;
    }

    /**
     * adWeb may be null; then only the session binding happens.
     */
    public final void attach(AdLoadRequest adLoadRequest, JsBridge adWeb) {
        AdSession adSession = adLoadRequest.session;
        // A new AdHandler wraps the config on every call, so no two sessions share one.
        AdHandler adAdHandler = new AdHandler(1, this.adConfig);
        AdRequestSource adRequestSource = this.adRequestSource;
        AdSignalSource adSignalSource = this.adSignalSource;
        AdMediaSource adMediaSource = this.adMediaSource;
        AdSlotSource adSlotSource = this.adSlotSource;
        AdTrackingSource adTrackingSource = this.adTrackingSource;

        // Holding the session's monitor makes the bind and the trackingSource assignment a single
        // step for other code that locks the same session.
        synchronized (adSession) {
            adSession.bind(adRequestSource, adSignalSource, adMediaSource, adSlotSource, adAdHandler);
            adSession.trackingSource = adTrackingSource;
        }

        if (((Boolean) zzba.zzc().get(FlagKeys.ATTACH_TRACKERS)).booleanValue()) {
            // Registration is skipped when the bridge or its tracker is null.
            if (adWeb != null && adWeb.zzP() != null) {
                AdTracker adTracker = adWeb.zzP();
                AdViewSource adViewSource = this.adViewSource;
                OfflinePingStore adRequestInfo = this.adRequestInfo;
                adTracker.registerLayoutSource(adViewSource, adRequestInfo, this.adLayoutSource);
                adTracker.registerEventSource(adViewSource, adRequestInfo, this.adEventSource);
            }
        }
    }
}
