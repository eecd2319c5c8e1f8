/*
 * Produces ad signals asynchronously for a request, in one of two variants chosen by which
 * constructor was used. Both constructors store the same collaborators. Each reads the
 * signals-enabled flag once, into a final field, so later flag changes do not affect an existing
 * instance. generateSignals runs a SignalTask on the executor and attaches a listener task to the
 * resulting future before returning it. isEligible gates on request metadata.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class AdSignalGenerator implements SignalGenerator {
    public final int variant;
    public final Context context;
    public final AdRequestConfig signalsConfig;
    public final Object source;
    public final Executor executor;
    public final VersionInfoParcel versionInfo;
    public final SignalCache signalCache;
    public final VolumeState volumeState;
    public final boolean enabled;
    public final SignalScheduler scheduler;
    public final SignalTracker tracker;
    public final AdEventSource logger;

    public AdSignalGenerator(Context context, VersionInfoParcel versionInfoParcel, AdRequestConfig signalsConfig, Executor executor, AltSignalSource altSignalSource, SignalCache signalCache, VolumeState volumeState, SignalScheduler signalScheduler, SignalTracker signalTracker, AdEventSource adEventSource) {
        // Variant 1 marks an instance built with an AltSignalSource; the other constructor sets 0
        // for a SignalSource.
        this.variant = 1;
        this.source = altSignalSource;
        this.signalCache = signalCache;
        this.volumeState = volumeState;
        this.context = context;
        this.versionInfo = versionInfoParcel;
        this.executor = executor;
        this.signalsConfig = signalsConfig;
        BooleanFlagKey flag = FlagKeys.SIGNALS_ENABLED;
        // Unboxing throws NullPointerException if the flag lookup returns null.
        this.enabled = (Boolean) zzba.zzc().getFlag(flag);
        this.scheduler = signalScheduler;
        this.tracker = signalTracker;
        this.logger = adEventSource;
    }

    public AdSignalGenerator(Context context, VersionInfoParcel versionInfoParcel, AdRequestConfig signalsConfig, Executor executor, SignalSource signalSource, SignalCache signalCache, VolumeState volumeState, SignalScheduler signalScheduler, SignalTracker signalTracker, AdEventSource adEventSource) {
        this.variant = 0;
        this.source = signalSource;
        this.signalCache = signalCache;
        this.volumeState = volumeState;
        this.context = context;
        this.versionInfo = versionInfoParcel;
        this.executor = executor;
        this.signalsConfig = signalsConfig;
        BooleanFlagKey flag = FlagKeys.SIGNALS_ENABLED;
        this.enabled = (Boolean) zzba.zzc().getFlag(flag);
        this.scheduler = signalScheduler;
        this.tracker = signalTracker;
        this.logger = adEventSource;
    }

    @Override
    public final AdResponse generateSignals(SignalInput signalInput, SignalRequest signalRequest) {
        // Both branches build the same pipeline and differ only in the tag given to SignalTask (8
        // or 10) and to ListenerTask (6 or 7). Any variant other than 0, including 1, takes the
        // default branch.
        switch (this.variant) {
            case 0: {
                SignalBuffer buffer = new SignalBuffer(25);
                SignalTask task = new SignalTask(this, signalRequest, signalInput, buffer, 8);
                Executor executor = this.executor;
                // The future is returned without waiting; the listener added next is registered on
                // the same executor.
                ChainedFuture future = ReaderUtils.runAsync(EmptySignal.INSTANCE, task, executor);
                ListenerTask listener = new ListenerTask(6);
                future.addListener(listener, executor);
                return future;
            }
            default: {
                SignalBuffer buffer = new SignalBuffer(25);
                SignalTask task = new SignalTask(this, signalRequest, signalInput, buffer, 10);
                Executor executor = this.executor;
                ChainedFuture future = ReaderUtils.runAsync(EmptySignal.INSTANCE, task, executor);
                ListenerTask listener = new ListenerTask(7);
                future.addListener(listener, executor);
                return future;
            }
        }
    }

    @Override
    public final boolean isEligible(SignalInput signalInput, SignalRequest signalRequest) {
        boolean result = false;
        switch (this.variant) {
            case 0: {
                SignalMeta meta = signalRequest.meta;
                // Eligible only when the request carries metadata with a non-null value, so a
                // request whose meta has a null value returns false. Both variants apply the same
                // test.
                return meta != null && meta.value != null ? true : result;
            }
            default: {
                SignalMeta meta = signalRequest.meta;
                return meta != null && meta.value != null ? true : result;
            }
        }
    }
}
