/*
 * Starts ad adapter initialisation at most once and keeps a status record per adapter name in a
 * concurrent map. start() either runs the full path or the fallback. The full path needs the
 * disable flag off, the client version at or above a flag minimum, and initialisation enabled. It
 * notifies the tracker and listener, schedules a timeout and attaches a Task to the initialization
 * future. The fallback marks MobileAds as registered with its flag true and completes initFuture
 * with FALSE. getInitializationFuture supplies either an already completed future from a cached
 * non-empty value or a fresh sink handed to a queued DeferredTask.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbrw;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdsInitializer
{
    /**
     * Set to true by whichever path of start() runs first, and never cleared here, so later
     * start() calls do nothing.
     */
    public boolean initializing;
    public boolean initialized;
    public boolean adsStarted;
    public final ErrorSink initFuture;
    /**
     * Keyed by adapter class name; registerAdapter replaces any earlier entry with the same name.
     */
    public final ConcurrentHashMap adapterStatuses;
    public boolean initializationEnabled;
    public final AdapterCollection adapters;
    public final Context context;
    public final WeakReference contextReference;
    public final Executor listenerExecutor;
    public final ScheduledExecutorService scheduler;
    public final Executor backgroundExecutor;
    public final InitializationTracker tracker;
    public final VersionInfoParcel versionInfo;
    public final InitializationListener initializationListener;
    public final EventReporter eventReporter;
    public final long startTimeMs;
      
    public AdsInitializer(final Executor backgroundExecutor, final Context context, final WeakReference contextReference, final ListenerExecutor listenerExecutor, final AdapterCollection adapters, final ScheduledExecutorService scheduler, final InitializationTracker tracker, final VersionInfoParcel versionInfo, final InitializationListener initializationListener, final EventReporter eventReporter) {
        this.initializing = false;
        this.initialized = false;
        this.adsStarted = false;
        this.initFuture = new ErrorSink();
        this.adapterStatuses = new ConcurrentHashMap();
        this.initializationEnabled = true;
        this.adapters = adapters;
        this.context = context;
        this.contextReference = contextReference;
        this.listenerExecutor = listenerExecutor;
        this.scheduler = scheduler;
        this.backgroundExecutor = backgroundExecutor;
        this.tracker = tracker;
        this.versionInfo = versionInfo;
        this.initializationListener = initializationListener;
        this.eventReporter = eventReporter;
        ((SystemClockSource)zzt.zzk()).getClass();
        this.startTimeMs = SystemClock.elapsedRealtime();
        // MobileAds starts out registered with its flag false; the fallback in start() overwrites
        // this entry with the flag true.
        this.registerAdapter("com.google.android.gms.ads.MobileAds", 0, "", false);
    }
    
    public final void start() {
        fallback: {
            if ((Boolean)InitFlags.DISABLED.get()) {
                break fallback;
            }
            // Each of these conditions must hold for the full path; if any fails, control drops to
            // the fallback below.
            if (this.versionInfo.clientJarVersion >= (int)zzba.zzc().get(FlagKeys.ADAPTER_INIT_MIN_VERSION) && this.initializationEnabled) {
                // The unlocked check lets callers skip the lock once initialisation has begun. The
                // check is repeated inside the lock so that only one racing caller runs the setup,
                // and a caller that loses the race returns without effect.
                if (this.initializing) {
                    break fallback;
                }
                synchronized (this) {
                    if (this.initializing) {
                        return;
                    }
                    this.tracker.start();
                    this.initializationListener.onInitializationStarted();
                    this.initFuture.future.addListener(new InitializationRunnable(this, 0), this.listenerExecutor);
                    // The flag is raised inside the lock before the future is requested and the
                    // timeout scheduled, so a concurrent caller cannot start a second run.
                    this.initializing = true;
                    final AdResponse initializationFuture = this.getInitializationFuture();
                    // The timeout task runs after the number of seconds read from the flag,
                    // whether or not initialisation has finished by then.
                    this.scheduler.schedule(new InitializationRunnable(this, 1), (long)zzba.zzc().get(FlagKeys.ADAPTER_INIT_TIMEOUT_SECONDS), TimeUnit.SECONDS);
                    final Options options = new Options(this);
                    initializationFuture.addListener(new Task(0, initializationFuture, options), this.listenerExecutor);
                    return;
                }
            }
        }
        // The fallback acts only if no run has begun. It sets both flags, so it happens at most
        // once.
        if (!this.initializing) {
            this.registerAdapter("com.google.android.gms.ads.MobileAds", 0, "", true);
            this.initFuture.set(Boolean.FALSE);
            this.initializing = true;
            this.initialized = true;
        }
    }
    
    /**
     * Each status is rebuilt as a new object, so callers get a snapshot list rather than the map's
     * own entries. Its order follows the map's unspecified iteration order.
     */
    public final ArrayList getAdapterStatuses() {
        final ArrayList list = new ArrayList();
        final ConcurrentHashMap adapterStatuses = this.adapterStatuses;
        for (final Object key : ((AbstractMap)adapterStatuses).keySet()) {
            final String s = (String)key;
            final zzbrw status = (zzbrw)adapterStatuses.get(s);
            list.add(new zzbrw(s, status.i, status.j, status.h));
        }
        return list;
    }
    
    /**
     * Synchronized so that requests for the future do not interleave. A non-empty cached value
     * returns an already completed future. Otherwise a new sink is returned uncompleted and passed
     * to the queued DeferredTask.
     */
    public final synchronized AdResponse getInitializationFuture() {
        final String cachedValue = zzt.zzh().i().zzi().e;
        if (!TextUtils.isEmpty(cachedValue)) {
            return MiscUtils.immediateFuture(cachedValue);
        }
        final ErrorSink sink = new ErrorSink();
        zzt.zzh().i().zzk(new DeferredTask(11, this, sink));
        return sink;
    }
    
    public final void registerAdapter(final String s, final int n, final String s2, final boolean b) {
        this.adapterStatuses.put(s, new zzbrw(s, n, s2, b));
    }
}
