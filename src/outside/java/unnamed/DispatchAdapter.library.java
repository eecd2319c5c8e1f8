// Library-serving parts split off unnamed.DispatchAdapter (DispatchAdapter.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the library constructors (kinds 1, 6, 8, 10, 11, 13, 15, 25, 29, (int) and (int, boolean)), the
// library interfaces and every library method (GMA mediation/JS bridge/AdDispatcher/offline pings, Play services
// connection and tasks, RecyclerView ViewInfoStore, media3 video events, Volley BasicNetwork, ToStringHelper).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.widget.EditText;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzcbk;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

// --- original class declaration (every interface serves a library method)
public class DispatchAdapter implements ResultListener2, ConnectionListener, ActivityCallback, MediationAdLoadCallback, Prefixed, SessionListener, NativeAd.OnNativeAdLoadedListener, ViewController, FlagListener, Disposable {

// --- constructor of DispatchAdapter (kind 11 / Choreographer frame source)
    public DispatchAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                this.primary = new ArrayMap(0);
                this.secondary = new IdentitySet();
                return;
            default:
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
        }
    }

// --- constructors of DispatchAdapter ((int, boolean), kinds 6, 13, 1)
    public DispatchAdapter(int i, boolean z) {
        this.kind = i;
    }

    /**
     * The two lists are read in parallel by index. arrayList2 must have at least as many elements
     * as arrayList, and every element must be non-null, or the cast or unboxing throws.
     */
    public DispatchAdapter(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 6;
        int size = arrayList.size();
        int[] iArr = new int[size];
        this.primary = iArr;
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            iArr[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    /**
     * Two values pinned at fractions 0 and 1.
     */
    public DispatchAdapter(int i, int i2) {
        this.kind = 6;
        this.primary = new int[]{i, i2};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values at evenly spaced fractions 0, 0.5 and 1.
     */
    public DispatchAdapter(int i, int i2, int i3) {
        this.kind = 6;
        this.primary = new int[]{i, i2, i3};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public DispatchAdapter(Handler handler, ClientCallback clientCallback) {
        this.kind = 13;
        // The handler is kept only when there is a callback. getClass() acts as a null check: a
        // callback with a null handler throws NullPointerException. Without a callback, postResult
        // and postStats do nothing.
        if (clientCallback != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = clientCallback;
    }

    private final void ignoreError(Throwable th) {
    }

    public DispatchAdapter(EditText editText) {
        this.kind = 1;
        this.primary = editText;
        EditTextWatcher editTextWatcher = new EditTextWatcher(editText);
        this.secondary = editTextWatcher;
        editText.addTextChangedListener(editTextWatcher);
        // Double-checked lazy creation of one factory shared by every instance. If the class
        // lookup fails, the failure is swallowed, the factory is still published, and watcherClass
        // stays unset.
        if (EditableFactoryHolder.instance == null) {
            synchronized (EditableFactoryHolder.lock) {
                if (EditableFactoryHolder.instance == null) {
                    EditableFactoryHolder editableFactoryHolder = new EditableFactoryHolder();
                    try {
                        EditableFactoryHolder.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactoryHolder.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    EditableFactoryHolder.instance = editableFactoryHolder;
                }
            }
        }
        // The factory is installed after the watcher is added, so editables created from now on
        // come from the shared factory.
        editText.setEditableFactory(EditableFactoryHolder.instance);
    }

// --- constructors of DispatchAdapter (kinds 25, 10, 29, 8)
    public DispatchAdapter(SessionConfig sessionConfig, String str, SessionToken sessionToken) {
        this.kind = 25;
        this.primary = str;
        this.secondary = sessionToken;
        // The check runs after the fields are set, and a null config throws NullPointerException.
        Objects.requireNonNull(sessionConfig);
    }

    public DispatchAdapter(HostView hostView) {
        this.kind = 10;
        this.primary = hostView;
        this.secondary = new AtomicStoreHolder(new WeakRelay(1, this));
    }

    public DispatchAdapter(AdDispatcher adDispatcher) {
        this.kind = 29;
        this.primary = adDispatcher;
    }

    public DispatchAdapter(Object obj) {
        this.kind = 8;
        this.secondary = obj;
        this.primary = new ArrayList();
    }

// --- constructor (kind 15) and members of DispatchAdapter
    public DispatchAdapter(HttpStack httpStack) {
        this.kind = 15;
        ByteBufferPool byteBufferPool = new ByteBufferPool(0, (byte) 0);
        this.primary = httpStack;
        this.secondary = byteBufferPool;
    }

    public void onScreenInfoChanged(int width, int height, int maxSizeWidth, int maxSizeHeight, float density, int rotation) {
        try {
            // JSONObject.put throws JSONException for a NaN or infinite density, and this catch
            // handles that case.
            JSONObject put = new JSONObject().put("width", width).put("height", height).put("maxSizeWidth", maxSizeWidth)
                    .put("maxSizeHeight", maxSizeHeight).put("density", density).put("rotation", rotation);
            ((JsBridge) this.primary).sendEvent(put, "onScreenInfoChanged");
        } catch (JSONException e) {
            int ignored = zze.zza;
            zzo.zzg("Error occurred while obtaining screen information.", e);
        }
    }

    @Override
    public AdResponse load(AdRequest2 adRequest, AdConfig adConfig) {
        // Passing a null listener also clears any listener stored by an earlier loadWith call.
        return loadWith(adRequest, adConfig, null);
    }

    public void addParameter(String str, Object obj) {
        // The capacity is sized exactly: key length, plus 1 for "=", plus value length.
        // String.valueOf turns a null value into "null".
        String value = String.valueOf(obj);
        ((ArrayList) this.primary).add(AppUtils.buildString(new StringBuilder(str.length() + 1 + value.length()), str, "=", value));
    }

    @Override
    public void onTouch2(MotionEvent motionEvent) {
        ((TouchListener) this.primary).onTouch(null, motionEvent);
    }

    @Override
    public void initializeAds(boolean z, Context context, UserFlag userFlag) throws AdFailure {
        try {
            SignalRecord signalRecord = (SignalRecord) ((SignalHolder) this.primary).record;
            signalRecord.setEnabled(z);
            try {
                signalRecord.service.initialize(new ObjectWrapper(context));
            } catch (Throwable e) {
                throw new WrapperException(e);
            }
        } catch (WrapperException e2) {
            throw new AdFailure(e2.getCause());
        }
    }

    public void setPostCallback(ViewKey key, CallbackRef recycleCallback) {
        ArrayMap arrayMap = (ArrayMap) this.primary;
        FlagEntry flagEntry = (FlagEntry) arrayMap.get(key);
        if (flagEntry == null) {
            flagEntry = FlagEntry.obtain();
            arrayMap.put(key, flagEntry);
        }
        flagEntry.postInfo = recycleCallback;
        // The OR keeps any PRE or other bits already set, so one pooled entry can carry both
        // callbacks.
        flagEntry.flags |= 8;
    }

    @Override
    public void deliver(Object obj) {
        // Kind 21 forwards to a callback; every other kind treats the value as a bridge and
        // applies the stored session to it.
        switch (this.kind) {
            case 21:
                ((ResultCallback3) this.primary).zza(obj);
                return;
            default:
                ((JsBridge) obj).applySession((String) this.primary, (SessionToken) this.secondary);
                return;
        }
    }

    public Long getCounter(String str) {
        return (Long) ((Map) ((AtomicReference) ((AtomicStoreHolder) this.secondary).getValue()).get()).get(str);
    }

// --- members of DispatchAdapter
    @Override
    public void onConnectionSuspended(int i) {
        ((ErrorSink) this.primary).setException(new RuntimeException(AppUtils.buildWithInt(new StringBuilder(String.valueOf(i).length() + 23), "onConnectionSuspended: ", i)));
    }

// --- members of DispatchAdapter
    public void onFontLoaded(FontResult fontResult) {
        TaskExecutor taskExecutor = (TaskExecutor) this.secondary;
        QuoteViews quoteViews = (QuoteViews) this.primary;
        int i = fontResult.result;
        // A result of 0 means the typeface loaded; any other result is passed on as an error code.
        if (i == 0) {
            Typeface typeface = fontResult.typeface;
            taskExecutor.execute(new Task(3, quoteViews, typeface));
            return;
        }
        taskExecutor.execute(new LoadTask(i, 0, quoteViews));
    }

    public CallbackRef consumeCallback(ViewKey key, int flag) {
        CallbackRef callbackRef;
        ArrayMap arrayMap = (ArrayMap) this.primary;
        int d = arrayMap.indexOfKey(key);
        if (d >= 0) {
            FlagEntry flagEntry = (FlagEntry) arrayMap.valueAt(d);
            if (flagEntry != null) {
                int i = flagEntry.flags;
                if ((i & flag) != 0) {
                    // Only the requested bit is cleared; any other bits on the entry are kept.
                    int i2 = (~flag) & i;
                    flagEntry.flags = i2;
                    // Only 4 and 8 are accepted here. The returned callback is the one stored for
                    // that phase, and null is returned when the bit was not set or the key is
                    // absent.
                    if (flag == 4) {
                        callbackRef = flagEntry.preInfo;
                    } else {
                        if (flag != 8) {
                            Errors.illegalArgument("Must provide flag PRE or POST");
                            return null;
                        }
                        callbackRef = flagEntry.postInfo;
                    }
                    // Bits 4 (PRE) and 8 (POST) decide whether the entry stays alive. For example,
                    // flags 12 with 4 consumed leaves 8, and the entry stays; consuming 8 then
                    // leaves 0, and the entry is removed and recycled.
                    if ((i2 & 12) == 0) {
                        arrayMap.removeAt(d);
                        flagEntry.flags = 0;
                        flagEntry.preInfo = null;
                        flagEntry.postInfo = null;
                        // References are cleared before the entry goes back to the pool, so a
                        // pooled entry never holds callbacks from its previous owner.
                        FlagEntry.pool.release(flagEntry);
                    }
                    return callbackRef;
                }
            }
        }
        return null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The exception is set while holding the shared lock.
        synchronized (((LockHolder) this.secondary).lock) {
            ((FutureWrapper) this.primary).setException(new RuntimeException("Connection failed."));
        }
    }

    public void putEntry(String str, Object obj) {
        AtomicReference atomicReference = (AtomicReference) ((AtomicStoreHolder) this.secondary).getValue();
        // Copy-on-write update. Readers in getCounter only ever see a complete map, because the
        // shared map is replaced and never changed in place. If another writer swaps in a
        // different map first, the outer loop starts again from that newer map, so neither write
        // is lost.
        while (true) {
            Map map = (Map) atomicReference.get();
            map.getClass();
            // LinkedHashMap keeps the insertion order of the old entries, with the new key added
            // last. An existing key keeps its position and only gets the new value.
            LinkedHashMap linkedHashMap = new LinkedHashMap(map);
            linkedHashMap.put(str, obj);
            // compareAndSet compares by identity. The inner loop tries again only while the
            // reference still holds the exact map that was copied; once it changes, the copy is
            // stale and must be rebuilt.
            do {
                if (atomicReference.compareAndSet(map, linkedHashMap)) {
                    return;
                }
            } while (atomicReference.get() == map);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            ((ErrorSink) this.primary).setResult((RemoteService) ((ServiceProvider) ((ServiceHolder) this.secondary).client).getService());
        } catch (DeadObjectException e) {
            ((ErrorSink) this.primary).setException(e);
        }
    }

    @Override
    public void onFailure(AdError adError) {
        switch (this.kind) {
            case 18:
                try {
                    zzo.zzd(((MediationSession) this.secondary).adapter.getClass().getCanonicalName() + "failed to load mediation ad: ErrorCode = " + adError.getCode() + ". ErrorMessage = " + adError.getMessage() + ". ErrorDomain = " + adError.getDomain());
                    MediationLoader mediationLoader = (MediationLoader) this.primary;
                    // The error is reported three ways; a RemoteException from any of them stops
                    // the remaining reports.
                    mediationLoader.reportError(adError.zza());
                    mediationLoader.reportErrorMessage(adError.getCode(), adError.getMessage());
                    mediationLoader.reportErrorCode(adError.getCode());
                    return;
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                    return;
                }
            default:
                try {
                    ((BannerListener) this.primary).reportError(adError.zza());
                    return;
                } catch (RemoteException e2) {
                    zzo.zzg("", e2);
                    return;
                }
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ((NativeAdManager) this.primary).onAdLoaded((String) this.secondary, nativeAd);
    }

    @Override
    public HostState getHostState() {
        return (HostState) this.secondary;
    }

    @Override
    public Object onSuccess(Object obj) {
        switch (this.kind) {
            case 18: {
                MediationLoader mediationLoader = (MediationLoader) this.primary;
                UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper) obj;
                try {
                    ((MediationSession) this.secondary).nativeAdMapper = mapper;
                    mediationLoader.zzj();
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }
                return new Holder(mediationLoader);
            }
            default:
                BannerListener bannerListener = (BannerListener) this.primary;
                MediationBannerAd mediationBannerAd = (MediationBannerAd) obj;
                // A null ad is treated as a failure: it is reported through the listener and null
                // is returned.
                if (mediationBannerAd == null) {
                    zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        bannerListener.zzf("Adapter returned null.");
                    } catch (RemoteException e2) {
                        zzo.zzg("", e2);
                    }
                    return null;
                }
                try {
                    bannerListener.setView(new ObjectWrapper(mediationBannerAd.getView()));
                } catch (RemoteException e3) {
                    zzo.zzg("", e3);
                }
                return new LinkHandler(24, (MediationLoader) this.secondary);
        }
    }

    public void clearPreFlag(ViewKey key) {
        FlagEntry flagEntry = (FlagEntry) ((ArrayMap) this.primary).get(key);
        if (flagEntry == null) {
            return;
        }
        // -2 is ~1, so only bit 1 is cleared. The entry is not removed here, even if its flags
        // become 0.
        flagEntry.flags &= -2;
    }

    public void removeEntry(ViewKey key) {
        IdentitySet indexMap = (IdentitySet) this.secondary;
        // The scan runs from the end and stops at the first identity match. The slot is replaced
        // with the REMOVED marker and the garbage flag is set, so compaction happens later instead
        // of shifting the array now.
        for (int h = indexMap.size() - 1; h >= 0; h--) {
            if (key == indexMap.valueAt(h)) {
                Object[] objArr = indexMap.values;
                Object obj = objArr[h];
                Object obj2 = AbstractSyncQueue.REMOVED;
                // A slot already holding the marker is left as is, so removing twice is harmless.
                if (obj != obj2) {
                    objArr[h] = obj2;
                    indexMap.garbage = true;
                }
                break;
            }
        }
        FlagEntry flagEntry = (FlagEntry) ((ArrayMap) this.primary).remove(key);
        if (flagEntry != null) {
            flagEntry.flags = 0;
            flagEntry.preInfo = null;
            flagEntry.postInfo = null;
            FlagEntry.pool.release(flagEntry);
        }
    }

    public void scheduleTask() {
        Scheduler.execute(new ActionRunnable(23, this));
    }

    /**
     * Synchronized together with getListener, so the stored listener is read and written under the
     * same lock. Passing null clears it.
     */
    public synchronized AdResponse loadWith(AdRequest2 adRequest, AdConfig adConfig, AdListener adListener) {
        this.secondary = adListener;
        // With a listener and a parcel both present, the request is handled by the listener's tool
        // and the dispatcher is skipped.
        if (adListener != null) {
            zzcbk parcel = (zzcbk) adRequest.parcel;
            if (parcel != null) {
                AdTool tool = adListener.zza();
                return tool.finish(tool.prepare(ReaderUtils.wrapParcel(parcel)));
            }
        }
        return ((AdDispatcher) this.primary).load(adRequest, adConfig, adListener);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8: {
                // Produces, for example, "Target{a=1, b=2}": the simple class name of secondary
                // followed by the parameters in insertion order.
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                ArrayList parameters = (ArrayList) this.primary;
                int size = parameters.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) parameters.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    public void postResult(Event event) {
        Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new Action(12, this, event));
        }
    }

    public void dispatchError(String str) {
        try {
            JSONObject put = new JSONObject().put("message", str).put("action", (String) this.secondary);
            JsEventTarget target = (JsBridge) this.primary;
            // A null target skips the event; the JSON is still built first.
            if (target != null) {
                target.sendEvent(put, "onError");
            }
        } catch (JSONException e) {
            int ignored = zze.zza;
            zzo.zzg("Error occurred while dispatching error event.", e);
        }
    }

    public void onSizeChanged(int x, int y, int width, int height) {
        try {
            JSONObject put = new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
            ((JsBridge) this.primary).sendEvent(put, "onSizeChanged");
        } catch (JSONException e) {
            int ignored = zze.zza;
            zzo.zzg("Error occurred while dispatching size change.", e);
        }
    }

    @Override
    public void fail(Throwable th) {
        switch (this.kind) {
            case 21:
                ((FailureCallback) this.secondary).zza();
                return;
            default:
                return;
        }
    }

    public void postStats(DecoderStats decoderStats) {
        // Empty lock makes the latest counter values visible before posting.
        synchronized (decoderStats) {
        }
        Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new Task(10, this, decoderStats));
        }
    }

    public void onStateChanged(String str) {
        try {
            JSONObject put = new JSONObject().put("state", str);
            ((JsBridge) this.primary).sendEvent(put, "onStateChanged");
        } catch (JSONException e) {
            int ignored = zze.zza;
            zzo.zzg("Error occurred while dispatching state change.", e);
        }
    }

    @Override
    public NetworkResponse performRequest(Request request) throws NetworkError {
        Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        // The start time is taken once, before the loop, so the logged lifetime includes every
        // retry.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Each pass is one attempt. The loop ends only by returning a response or throwing; a
        // retryable failure falls through to the backoff at the bottom and runs the request again.
        while (true) {
            IOException e;
            HttpResponse response = null;
            byte[] body = null;
            try {
                CacheEntry zzk = request.zzk();
                Map<String, String> requestHeaders;
                if (zzk == null) {
                    requestHeaders = Collections.emptyMap();
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String etag = zzk.etag;
                    if (etag != null) {
                        hashMap.put("If-None-Match", etag);
                    }
                    long lastModified = zzk.lastModified;
                    // A lastModified of 0 or less means no date is known, so no conditional date
                    // header is sent.
                    if (lastModified > 0L) {
                        // A new formatter is built on each call because SimpleDateFormat is not
                        // thread-safe. The US locale and GMT zone keep day and month names in
                        // English and the time in GMT, as HTTP date headers require.
                        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        hashMap.put("If-Modified-Since", dateFormat.format(new Date(lastModified)));
                    }
                    requestHeaders = hashMap;
                }
                ((HttpStack) this.primary).getClass();
                response = HttpStack.execute(request, requestHeaders);
                int statusCode = response.statusCode;
                List headers = Collections.unmodifiableList((ArrayList) response.headers);
                // 304 means the cached copy is still valid, so the cached body is returned with
                // the not-modified flag set.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime();
                    CacheEntry cacheEntry = request.zzk();
                    if (cacheEntry == null) {
                        // Without a cache entry there is no body to reuse, so the response carries
                        // null data.
                        return new NetworkResponse(304, null, true, headers);
                    }
                    // Header names are compared case-insensitively. Headers from the 304 response
                    // win over cached ones: if the response has "ETag" and the cache has "etag"
                    // and "Content-Type", only "Content-Type" is added from the cache.
                    TreeSet<String> headerNames = new TreeSet<>(comparator);
                    if (!headers.isEmpty()) {
                        for (HttpHeader header : (List<HttpHeader>) headers) {
                            headerNames.add(header.name);
                        }
                    }
                    ArrayList mergedHeaders = new ArrayList<>(headers);
                    List allResponseHeaders = cacheEntry.allResponseHeaders;
                    if (allResponseHeaders != null) {
                        if (!allResponseHeaders.isEmpty()) {
                            for (HttpHeader header : (List<HttpHeader>) cacheEntry.allResponseHeaders) {
                                if (!headerNames.contains(header.name)) {
                                    mergedHeaders.add(header);
                                }
                            }
                        }
                    } else if (!cacheEntry.responseHeaders.isEmpty()) {
                        Map<String, String> responseHeaders = (Map<String, String>) cacheEntry.responseHeaders;
                        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                            if (!headerNames.contains(entry.getKey())) {
                                mergedHeaders.add(new HttpHeader(entry.getKey(), entry.getValue()));
                            }
                        }
                    }
                    return new NetworkResponse(304, cacheEntry.data, true, mergedHeaders);
                }
                InputStream content = (InputStream) response.content;
                byte[] data;
                if (content != null) {
                    int contentLength = response.contentLength;
                    ByteBufferPool byteBufferPool = (ByteBufferPool) this.secondary;
                    PooledOutputStream pooledOutputStream = new PooledOutputStream(byteBufferPool, contentLength);
                    byte[] buffer = null;
                    try {
                        buffer = byteBufferPool.getBuf(1024);
                        while (true) {
                            int read = content.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            pooledOutputStream.write(buffer, 0, read);
                        }
                        data = pooledOutputStream.toByteArray();
                    } finally {
                        try {
                            content.close();
                        } catch (IOException unused) {
                            Logger3.verbose("Error occurred when closing InputStream");
                        }
                        byteBufferPool.returnBuf(buffer);
                        pooledOutputStream.close();
                    }
                } else {
                    // A response without content gets an empty array rather than null, so the
                    // logged size is a number.
                    data = new byte[0];
                }
                body = data;
                long lifetime = SystemClock.elapsedRealtime() - elapsedRealtime;
                // Responses are logged when logging is on, or when the request took more than 3000
                // ms across all attempts.
                if (Logger3.enabled || lifetime > 3000L) {
                    Logger3.debug("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                            request, lifetime, body != null ? Integer.valueOf(body.length) : "null", statusCode, request.zzy().retryCount);
                }
                // Non-2xx codes are turned into an IOException so they share the error handling
                // below. Because the body is already set, that path can tell a received error
                // response from a failed connection.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                SystemClock.elapsedRealtime();
                return new NetworkResponse(statusCode, body, false, headers);
            } catch (IOException e1) {
                e = e1;
            }
            NetworkError timeoutError;
            String str4;
            // Outcomes: a socket timeout is retried as "socket"; a malformed URL is a runtime
            // error; no response at all throws NetworkException with no retry; 401 and 403 are
            // retried as "auth"; other 4xx codes throw ClientError at once; any other code throws
            // TimeoutError at once; a response with no body is retried as "network".
            if (e instanceof SocketTimeoutException) {
                timeoutError = new TimeoutError();
                str4 = "socket";
            } else {
                if (e instanceof MalformedURLException) {
                    Errors.runtime("Bad URL ".concat(String.valueOf(request.zzh())), e);
                    return null;
                }
                if (response == null) {
                    throw new NetworkException(e);
                }
                int i3 = response.statusCode;
                Logger3.error("Unexpected response code %d for %s", i3, request.zzh());
                if (body != null) {
                    List unmodifiableList = Collections.unmodifiableList((ArrayList) response.headers);
                    SystemClock.elapsedRealtime();
                    if (unmodifiableList != null) {
                        if (unmodifiableList.isEmpty()) {
                            Map<String, String> emptyMap = Collections.emptyMap();
                        } else {
                            TreeMap<String, String> treeMap = new TreeMap<>(comparator);
                            for (HttpHeader httpHeader : (List<HttpHeader>) unmodifiableList) {
                                treeMap.put(httpHeader.name, httpHeader.value);
                            }
                        }
                    }
                    if (unmodifiableList != null) {
                        Collections.unmodifiableList(unmodifiableList);
                    }
                    if (i3 != 401 && i3 != 403) {
                        if (i3 >= 400 && i3 <= 499) {
                            throw new ClientError();
                        }
                        throw new TimeoutError();
                    }
                    timeoutError = new AuthError();
                    str4 = "auth";
                } else {
                    timeoutError = new TimeoutError();
                    str4 = "network";
                }
            }
            RetryPolicy retryPolicy = request.zzy();
            // This timeout is read before the backoff below changes it, so the log shows the
            // timeout the failed attempt used.
            int timeoutMs = request.zzo();
            try {
                // Each retry doubles the timeout (x + x); for example, 2500 becomes 5000. The
                // check allows one retry only: the second failure, with retryCount 2, throws.
                int retryCount = ++retryPolicy.retryCount;
                int currentTimeout = retryPolicy.timeoutMs;
                retryPolicy.timeoutMs = currentTimeout + (int) (float) currentTimeout;
                if (retryCount > 1) {
                    throw timeoutError;
                }
            } catch (NetworkError e5) {
                request.zzc(str4 + "-timeout-giveup [timeout=" + timeoutMs + "]");
                throw e5;
            }
            request.zzc(str4 + "-retry [timeout=" + timeoutMs + "]");
        }
    }

    @Override
    public Object apply(Object obj) {
        OfflinePingStore offlinePingStore = (OfflinePingStore) this.primary;
        Cache cache = (Cache) this.secondary;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        offlinePingStore.getClass();
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(cache.timestamp));
        contentValues.put("gws_query_id", (String) cache.queryId);
        contentValues.put("url", (String) cache.url);
        // The state is stored one lower; for example, a state of 1 is written as 0.
        contentValues.put("event_state", Integer.valueOf(cache.eventState - 1));
        // The row is inserted before the sender is scheduled. A scheduling failure is only logged
        // and leaves the row in place.
        sQLiteDatabase.insert("offline_buffered_pings", null, contentValues);
        zzt.zzc();
        Context context = offlinePingStore.context;
        zzbo sender = zzs.zzC(context);
        if (sender != null) {
            try {
                sender.zzf(new ObjectWrapper(context));
                return null;
            } catch (RemoteException e) {
                zze.zzb("Failed to schedule offline ping sender.", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public void checkClick() {
        ListInfo listInfo = MappingTable.keys;
        TouchListener touchListener = (TouchListener) this.primary;
        Map zzj = touchListener.zzj();
        if (zzj != null) {
            // The click fires at most once, on the first key in the list found with a non-null
            // value.
            int i = listInfo.count;
            for (int i2 = 0; i2 < i; i2++) {
                if (zzj.get((String) listInfo.get(i2)) != null) {
                    touchListener.onClick((ViewGroup) this.secondary);
                    return;
                }
            }
        }
    }

    @Override
    public JSONObject getStateJson() {
        return ((TouchListener) this.primary).zzo();
    }

    @Override
    public JSONObject getDetailsJson() {
        return ((TouchListener) this.primary).zzp();
    }

    @Override
    public Object getListener() {
        // Locks on this, matching the synchronized loadWith that writes this field.
        AdListener adListener;
        synchronized (this) {
            adListener = (AdListener) this.secondary;
        }
        return adListener;
    }
