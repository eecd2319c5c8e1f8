/*
 * Relays the outcome of one interstitial ad load to a callback. One method unregisters the ad from
 * the callback's registry; the other logs the error together with the ad unit and notifies the
 * listener. Both do nothing unless an ad and a callback are set, and both clear all three fields
 * afterwards, so each load is reported at most once.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbj;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class InterstitialLoader extends zzbj {
    public AdRequest2 callback;
    public InterstitialAd interstitialAd;
    public String adUnitId;

    public InterstitialLoader() {
        super();
    }

    @Override
    public final void zzb() {
        AdRequest2 callback = this.callback;
        InterstitialAd ad = this.interstitialAd;
        if(ad != null && callback != null) {
            ((AdRegistry)callback.registry).unregister(ad);
            this.interstitialAd = null;
            this.callback = null;
            this.adUnitId = null;
        }
    }

    @Override
    public final void zzc(zze error) {
        AdRequest2 callback = this.callback;
        if(this.interstitialAd == null || callback == null) {
            return;
        }

        String errorText = error.zzb().toString();
        String adUnitId = this.adUnitId;
        // The extra 57 characters are the two fixed pieces, 43 plus 14; String.valueOf counts a
        // null unit id as the four characters of "null".
        StringBuilder message = new StringBuilder(errorText.length() + 57 + String.valueOf(adUnitId).length());
        message.append("Failed to load interstitial ad with error: ");
        message.append(errorText);
        message.append(" for ad unit: ");
        message.append(adUnitId);
        zzo.zzi(message.toString());
        ((AdCallback)callback.listener).onFailed(error);
        this.interstitialAd = null;
        this.callback = null;
        this.adUnitId = null;
    }
}
