/*
 * Forwards destroy, resume and pause events either to a mediation adapter held in a SignalRecord,
 * when kind is 0, or to a JsBridge for any other kind. For the adapter, any Throwable from a call
 * is wrapped in SignalException and caught within the same method, where it is passed with a
 * message to zzo.zzj, so no failure reaches the caller. For the bridge, a null target turns every
 * event into a no-op.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

/**
 * The target must be a SignalRecord when kind is 0, and a JsBridge or null otherwise.
 */
public final class AdapterLifecycle implements LifecycleCallback {
    public final int kind;
    public final Object target;

    public AdapterLifecycle(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDestroy(Context ctx) {
        switch (this.kind) {
            case 0:
                try {
                    SignalRecord record = (SignalRecord) this.target;
                    // The inner catch turns every Throwable, errors included, into
                    // SignalException, so the single outer handler covers all of them.
                    try {
                        record.adapter.destroy();
                    } catch (Throwable error) {
                        throw new SignalException(error);
                    }
                } catch (SignalException e) {
                    int i = zze.zza;
                    zzo.zzj("Cannot invoke onDestroy for the mediation adapter.", e);
                }
                return;
            default:
                JsBridge jsBridge = (JsBridge) this.target;
                // A null bridge is tolerated and the event is simply ignored.
                if (jsBridge != null) {
                    jsBridge.destroy();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResume(Context ctx) {
        switch (this.kind) {
            case 0:
                try {
                    SignalRecord record = (SignalRecord) this.target;
                    MediationAdapter adapter;
                    try {
                        adapter = record.adapter;
                        // resume runs before setContext, so if resume throws, setContext is never
                        // called.
                        adapter.resume();
                    } catch (Throwable error) {
                        throw new SignalException(error);
                    }
                    // A null context skips setContext; otherwise the context is wrapped in
                    // ObjectWrapper before it is passed.
                    if (ctx != null) {
                        try {
                            adapter.setContext(new ObjectWrapper(ctx));
                        } catch (Throwable error) {
                            throw new SignalException(error);
                        }
                    }
                } catch (SignalException e) {
                    int i = zze.zza;
                    zzo.zzj("Cannot invoke onResume for the mediation adapter.", e);
                }
                return;
            default:
                JsBridge jsBridge = (JsBridge) this.target;
                if (jsBridge != null) {
                    jsBridge.onResume();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPause(Context ctx) {
        switch (this.kind) {
            case 0:
                try {
                    SignalRecord record = (SignalRecord) this.target;
                    try {
                        record.adapter.pause();
                    } catch (Throwable error) {
                        throw new SignalException(error);
                    }
                } catch (SignalException e) {
                    int i = zze.zza;
                    zzo.zzj("Cannot invoke onPause for the mediation adapter.", e);
                }
                return;
            default:
                JsBridge jsBridge = (JsBridge) this.target;
                if (jsBridge != null) {
                    jsBridge.onPause();
                    return;
                }
                return;
        }
    }
}
