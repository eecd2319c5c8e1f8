/*
 * One class implements many unrelated callback interfaces. Each instance stores an untyped target
 * and a kind tag set by its constructor, and every method casts target to the type that method
 * needs. Callers must therefore invoke only the methods that match how the instance was built,
 * since any other method fails with a ClassCastException on the cast. Only deliver and onError
 * look at kind. Most logging methods follow one pattern: fetch an EventBus from the AdEventSource
 * target, put string key/value pairs, then call flush once at the end.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.overlay.zzz;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzg;
import com.google.android.gms.internal.ads.zzcbk;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class MultiTypeHandler implements SplitStrategy, Prefixed, AdRequestFactory, FdListener, zzg, AdConfig, OverlayListener, ResultSink, DataListener, ResultCallback4, Releasable {
    /**
     * The constructors set 18, 5, 8, 17 or 12, or any value passed to the int constructor. deliver
     * and onError only tell 2 apart from everything else.
     */
    public final int kind;
    /**
     * Not final, and left null by the no-argument constructor, so any method that dereferences it
     * would throw on such an instance.
     */
    public Object target;

    public MultiTypeHandler() {
        this.kind = 18;
    }

    /**
     * Only adHolder is kept. zzb and zzc later cast target back to AdHolder.
     */
    public MultiTypeHandler(Options options, AdHolder adHolder) {
        kind = 5;
        target = adHolder;
    }

    /**
     * Links the sink back to this handler. writeProtoField then writes through this sink and
     * passes this handler to the schema as the writer.
     */
    public MultiTypeHandler(Sink sink) {
        this.kind = 8;
        this.target = sink;
        sink.owner = this;
    }

    public MultiTypeHandler(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    /**
     * Only the IOException is kept. accept hands it to each LoadErrorListener, and the other
     * arguments are dropped.
     */
    public MultiTypeHandler(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, MediaPeriodInfo periodInfo, IOException iOException, boolean z) {
        this.kind = 17;
        this.target = iOException;
    }

    /**
     * The source is only null-checked, not stored. The callback becomes the target that deliver
     * and onError finish in their default branches.
     */
    public MultiTypeHandler(TaskSource source, TaskCallback callback) {
        kind = 12;
        target = callback;
        Objects.requireNonNull(source);
    }

    private final void handleError(Throwable error) {
    }

    @Override
    public AdResult transform(LoadRequest o) {
        return ((Loader) target).load(o);
    }

    @Override
    public void onFailure(Exception e) {
        ReportHolder holder = (ReportHolder) target;
        // Restores the thread's interrupt flag that catching the interrupt cleared, so code
        // further up can still see the interruption before the report is sent.
        if (e instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        ((DiagnosticsSink) holder.sink).report(2025, -1L, e);
    }

    @Override
    public AdResponse create(zzcbk request) {
        // Goes through three casts: target holds a Supplier in its enricher field, the Supplier
        // yields the AdService, and request.n is passed to fetchAd.
        return ((AdService) ((Supplier) ((RequestHolder) target).enricher).get()).fetchAd(request.n);
    }

    /**
     * Puts the start_preload action, the time, the config's format, unit id and pid, then index
     * and str, and flushes once after all puts.
     */
    public void logPreloadStart(int index, long time, PreloadConfig config, String str) {
        EventBus bus = ((AdEventSource) target).getBus();
        bus.put("action", "start_preload");
        bus.put("", Long.toString(time));
        bus.put("ad_format", config.format());
        bus.put("ad_unit_id", config.adUnitId);
        bus.put("pid", config.pid);
        bus.put("", Integer.toString(index));
        bus.put("", str);
        bus.flush();
    }

    /**
     * The payload is stored before the switch, so code 8157 then clears it along with b and e. The
     * named callbacks carry empty parameter maps, and codes outside the switch change nothing but
     * the payload.
     */
    public void handleOverlayEvent(OverlayEvent event) {
        zzz overlay = (zzz) target;
        // Throws a NullPointerException at once if target is null, before any field is touched.
        overlay.getClass();
        String string = event.payload;
        int code = event.code;
        // The payload replaces overlay.a only when it is non-empty and the flag is off.
        if (!TextUtils.isEmpty(string) && !(Boolean) zzba.zzc().a(FlagKeys.LMD_OVERLAY_ID_FLAG)) {
            overlay.a = string;
        }
        switch (code) {
            case 8152: {
                overlay.b("onLMDOverlayOpened", new HashMap());
                break;
            }
            case 8153: {
                overlay.b("onLMDOverlayClicked", new HashMap());
                break;
            }
            case 8155: {
                overlay.b("onLMDOverlayClose", new HashMap());
                break;
            }
            case 8157: {
                overlay.a = null;
                overlay.b = null;
                overlay.e = false;
                break;
            }
            case 8160:
            case 8161:
            // Example: code 8161 sends onLMDOverlayFailedToOpen with the parameter error = "8161".
            // This is the last case, so no break is needed.
            case 8162: {
                HashMap params1 = new HashMap();
                params1.put("error", String.valueOf(code));
                overlay.b("onLMDOverlayFailedToOpen", params1);
            }
        }
    }

    @Override
    public void deliver(Object o) {
        // Kind 2 posts the SignalResult only while the flag is on and otherwise drops it. Every
        // other kind ignores o and finishes the TaskCallback.
        switch (kind) {
            case 2: {
                SignalResult holder = (SignalResult) o;
                if (((Boolean) zzba.zzc().a(FlagKeys.SIGNAL_POST_FLAG)).booleanValue()) {
                    ((EventSink) target).channel.post(holder);
                }
                return;
            }
            default: {
                ((TaskCallback) target).finish();
            }
        }
    }

    @Override
    public Iterator split(SplitterConfig splitter, CharSequence item) {
        // Wraps the input in a SplittingIterator that uses target as its Delimiter, with 0 as its
        // last argument.
        return new SplittingIterator(splitter, item, (Delimiter) target, 0);
    }

    public void logPreloadCounts(EnumMap enumMap, long time) {
        EventBus bus = ((AdEventSource) target).getBus();
        bus.put("action", "start_preload");
        bus.put("", Long.toString(time));
        bus.put("", "1");
        // Each format becomes its own key. Locale.ENGLISH keeps lower-casing independent of the
        // device locale, so a BANNER entry with count 3 always gives "banner_count" = "3". A null
        // count would throw at intValue.
        for (AdFormat adFormat : (Set<AdFormat>) enumMap.keySet()) {
            String d = String.valueOf(adFormat.name().toLowerCase(Locale.ENGLISH));

            Integer count = (Integer) enumMap.get(adFormat);

            String type = Integer.toString(count.intValue());
            bus.put(d.concat("_count"), type);
        }
        bus.flush();
    }

    /**
     * Builds a creation event with the nativeObjectNotCreated message and sends it to the web view
     * through dispatchAfmaEvent.
     */
    public void reportNativeObjectNotCreated(long time) {
        BrightnessPanelBinding event = new BrightnessPanelBinding("creation");
        event.timestamp = time;
        event.message = "nativeObjectNotCreated";
        dispatchAfmaEvent(event);
    }

    public void logAdAvailable(int n, int n2, long time, Long fullTimestamps, String i5timestamps, PreloadConfig format, String show) {
        EventBus SignalsBuilder = ((AdEventSource) target).getBus();
        SignalsBuilder.put("plaac_ts", Long.toString(time));
        SignalsBuilder.put("", Integer.toString(n));
        SignalsBuilder.put("cache_size", Integer.toString(n2));
        SignalsBuilder.put("action", "is_ad_available");
        // The unit id, pid and format, the second timestamp and the i5 string are each written
        // only when present. The other fields are always written.
        if (format != null) {
            SignalsBuilder.put("ad_unit_id", format.adUnitId);
            SignalsBuilder.put("pid", format.pid);
            SignalsBuilder.put("ad_format", format.format());
        }

        if (fullTimestamps != null) {
            SignalsBuilder.put("plaay_ts", Long.toString(fullTimestamps.longValue()));
        }

        if (i5timestamps != null) {
            SignalsBuilder.put("", i5timestamps);
        }

        SignalsBuilder.put("", show);
        SignalsBuilder.flush();
    }

    public void logPollAd(long time, int adsCount, int cacheSize, String b, PreloadConfig format, String show) {
        EventBus SignalsBuilder = ((AdEventSource) target).getBus();
        SignalsBuilder.put("ppla_ts", Long.toString(time));
        // Unlike logAdAvailable, format is dereferenced without a check, so a null format throws
        // before anything is flushed.
        SignalsBuilder.put("ad_format", format.format());
        SignalsBuilder.put("ad_unit_id", format.adUnitId);
        SignalsBuilder.put("pid", format.pid);
        SignalsBuilder.put("", Integer.toString(adsCount));
        SignalsBuilder.put("cache_size", Integer.toString(cacheSize));
        SignalsBuilder.put("action", "poll_ad");
        if (b != null) {
            SignalsBuilder.put("", b);
        }
        SignalsBuilder.put("", show);
        SignalsBuilder.flush();
    }

    @Override
    public void handleActivityResult(Object localObject1) {
        ProxyBillingActivityV2 proxyBillingActivity = (ProxyBillingActivityV2) this.target;
        ActivityResult result = (ActivityResult) localObject1;
        Intent dataIntent = result.h;
        final String str = "ProxyBillingActivityV2";
        int billingResponseCode = BillingUtils.parse(dataIntent, str).responseCode;
        ResultReceiver resultReceiver = proxyBillingActivity.I;
        if (resultReceiver != null) {
            resultReceiver.send(billingResponseCode, dataIntent == null ? null : dataIntent.getExtras());
        }
        final int resultCode2 = result.g;
        if (resultCode2 != -1 ||
                billingResponseCode != 0) {
            BillingUtils.logError(str, "External offer dialog finished with resultCode: " + resultCode2 + " and billing's responseCode: " + billingResponseCode);
        }
        proxyBillingActivity.finish();
    }

    public void dispatchAfmaEvent(BrightnessPanelBinding t) {
        // The same message text is both logged and posted to the web view target.
        String building = t.getMessage();
        String s = "Dispatching AFMA event on publisher webview: ".concat(building);
        int version = zze.zza;
        zzo.zzh(s);
        ((AfmaWebView) target).postMessage(building);
    }

    /**
     * Writes the five timing values in order and flushes once.
     */
    public void logTimings(long l, long l1, long l2, long l3, long l4) {
        EventBus SignalsBuilder = ((AdEventSource) target).getBus();
        SignalsBuilder.put("action", "");
        SignalsBuilder.put("", Long.toString(l));
        SignalsBuilder.put("", Long.toString(l1));
        SignalsBuilder.put("", Long.toString(l2));
        SignalsBuilder.put("mbot", Long.toString(l3));
        SignalsBuilder.put("", Long.toString(l4));
        SignalsBuilder.flush();
    }

    /**
     * Writes a length-delimited field (protobuf wire type 2): first the tag, then the message's
     * serialized size, then the body. Passing this as the writer sends nested fields back through
     * the same Sink.
     */
    public void writeProtoField(int fieldNumber, Object value, MessageSchema adapter) throws EncodingException {
        Sink sink = (Sink) target;
        SerializableMessage message = (SerializableMessage) value;
        sink.writeTag(fieldNumber, 2);
        sink.writeBytes(message.getSerializedSize(adapter));
        adapter.writeTo(message, this);
    }

    public void logAdEvent(String str, long time, String str4, String str5, AdFormat adFormat, int i, int i3, int i4) {
        EventBus SignalsBuilder = ((AdEventSource) target).getBus();
        SignalsBuilder.put("action", str);
        SignalsBuilder.put("", Long.toString(time));
        // The format name is lower-cased with Locale.ENGLISH, and the unit id and pid are written
        // last, before flush.
        SignalsBuilder.put("ad_format", adFormat.name().toLowerCase(Locale.ENGLISH));
        SignalsBuilder.put("", Integer.toString(i));
        SignalsBuilder.put("cache_size", Integer.toString(i3));
        SignalsBuilder.put("", Integer.toString(i4));
        SignalsBuilder.put("", "2");
        SignalsBuilder.put("ad_unit_id", str5);
        SignalsBuilder.put("pid", str4);
        SignalsBuilder.flush();
    }

    /**
     * The key for the timestamp is chosen by the caller through str2. A negative i or i3 leaves
     * its field out, for example i3 = -1 omits cache_size, while 0 is still written.
     */
    public void logEventWithUnit(String str, String str2, long time, int i, int i3, String extra, PreloadConfig adFormat, String orig_ppids) {
        EventBus SignalsBuilder = ((AdEventSource) target).getBus();
        SignalsBuilder.put(str2, Long.toString(time));
        if (adFormat != null) {
            SignalsBuilder.put("ad_unit_id", adFormat.adUnitId);
            SignalsBuilder.put("ad_format", adFormat.format());
            SignalsBuilder.put("pid", adFormat.pid);
        }
        SignalsBuilder.put("action", str);
        if (extra != null) {
            SignalsBuilder.put("", extra);
        }
        if (i >= 0) {
            SignalsBuilder.put("", Integer.toString(i));
        }
        if (i3 >= 0) {
            SignalsBuilder.put("cache_size", Integer.toString(i3));
        }
        SignalsBuilder.put("", orig_ppids);
        SignalsBuilder.flush();
    }

    @Override
    public void setAd(AdHandle kd) {
        AdLoaderState holder = (AdLoaderState) target;
        LoadedAd loadedAd = (LoadedAd) kd;
        synchronized (holder) {
            holder.current = loadedAd;
            boolean booleanValue = (Boolean) zzba.zzc().a(FlagKeys.AD_LISTENER_FLAG);
            if (booleanValue) {
                loadedAd.settings.listener = holder.listener;
            }
            holder.current.start();
        }
    }

    /**
     * Format is added only when non-null. i5 is added only when positive, so 0 is left out, unlike
     * the non-negative tests in logEventWithUnit.
     */
    public void logPreloadEvent(String str, long time, String pid, String adUnitId, AdFormat format, int i, int i4, int i5, int currentBufferOccupancyMs, int totalBufferingTimeMs) {
        EventBus SignalsBuilder = ((AdEventSource) target).getBus();
        SignalsBuilder.put("action", str);
        SignalsBuilder.put("", Long.toString(time));
        SignalsBuilder.put("pid", pid);
        SignalsBuilder.put("ad_unit_id", adUnitId);
        SignalsBuilder.put("", Integer.toString(i));
        SignalsBuilder.put("cache_size", Integer.toString(i4));
        SignalsBuilder.put("", Integer.toString(currentBufferOccupancyMs));
        SignalsBuilder.put("", Integer.toString(totalBufferingTimeMs));
        if (format != null) {
            SignalsBuilder.put("ad_format", format.name().toLowerCase(Locale.ENGLISH));
        }
        if (i5 > 0) {
            SignalsBuilder.put("", Integer.toString(i5));
        }
        SignalsBuilder.flush();
    }

    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 2:
                break;
            default: {
                TaskCallback callback = (TaskCallback) this.target;
                callback.onError(error);
                callback.finish();
                break;
            }
        }
    }

    @Override
    public zzea getAdResponse() throws WrapperException {
        AdapterHolder enricher = (AdapterHolder) target;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return ((RemoteAdapter) enricher.adapter).getVideoController();
        } catch (RemoteException remoteException) {
            throw new WrapperException(remoteException);
        }
    }

    @Override
    public void clear() {
        AdLoaderState holder = (AdLoaderState) target;
        synchronized (holder) {
            holder.current = null;
        }
    }

    @Override
    public void zza(View view) {
    }

    @Override
    public void accept(Object object1) {
        LoadErrorListener c = (LoadErrorListener) object1;
        IOException exc = (IOException) target;
        c.onLoadError(exc);
    }

    @Override
    public Object getValue() {
        return target;
    }

    @Override
    public void zzb() {
        ((AdRequestSource) ((AdHolder) this.target).source.get()).onAdClicked();
    }

    @Override
    public void zzc() {
        AdHolder holder = (AdHolder) target;
        holder.getAdManager().notifyLoaded();
        Delegate eventNotifier = (DelegateImpl) holder.listeners.get();
        synchronized (eventNotifier) {
            eventNotifier.notifyEvent(EventType.INSTANCE);
        }
    }
}
