/*
 * Synchronized map from placement id to a SignalEntry. Each entry is built from a SignalRecord's
 * adapter info, its SDK info and an availability flag.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbxx;

import java.util.HashMap;

public final class SignalCache {

    public final HashMap signals = new HashMap<>();


    /**
     * The first call for an id wins; later calls return at once, even with a different record. A
     * null record still stores an entry with both infos null.
     */
    public final synchronized void storeSignal(String placementId, SignalRecord signalRecord) {
        if (signals.containsKey(placementId)) {
            return;
        }

        zzbxx sdkInfo = null;
        zzbxx adapterInfo;
        // A failing adapter call is swallowed and leaves adapterInfo null instead of propagating.
        if (signalRecord != null) {
            try {
                adapterInfo = signalRecord.adapter.zzH();
            } catch (Throwable e) {
                try {
                    throw new WrapperException(e);
                } catch (WrapperException ignored) {
                }
                adapterInfo = null;
            }
        } else {
            adapterInfo = null;
        }
        if (signalRecord != null) {
            try {
                sdkInfo = signalRecord.adapter.getSdkInfo();
            } catch (Throwable e) {
                try {
                    throw new WrapperException(e);
                } catch (WrapperException ignored) {
                }
            }
        }

        // Stays true while VERIFY_ADAPTERS is off; with it on, a null record or a failed verify
        // makes it false.
        boolean available = true;

        if (((Boolean) zzba.zzc().get(FlagKeys.VERIFY_ADAPTERS)).booleanValue()) {
            if (signalRecord != null) {
                try {
                    signalRecord.verify();
                } catch (WrapperException e) {
                    available = false;
                }
            } else {
                available = false;
            }
        }

        SignalEntry signalEntry = new SignalEntry(placementId, adapterInfo, sdkInfo, available);
        signals.put(placementId, signalEntry);

    }

    /**
     * Returns null for an id never stored.
     */
    public final synchronized SignalEntry getSignal(String id) {
        return (SignalEntry) signals.get(id);
    }
}
