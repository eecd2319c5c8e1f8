/*
 * Adapts an internal ad-load callback to public rewarded callbacks. Kind 0 reports to a
 * RewardedAdLoadCallback, and every other kind to a RewardedInterstitialAdLoadCallback.
 * onLoadFailed forwards the error produced by the internal error object, zze forwards the loaded
 * ad from result, and zzf ignores its code. A null callback silently drops every event, so the
 * caller's kind must match the callback type or the cast fails.
 */
package unnamed;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class LoadCallbackWrapper extends AdLoadCallbackBase {
    public final int kind;
    public final AdLoadCallback callback;
    public final Object result;

    /**
     * The kind is the last argument here, unlike the field order.
     */
    public LoadCallbackWrapper(AdLoadCallback adLoadCallback, Object obj, int i) {
        this.kind = i;
        this.callback = adLoadCallback;
        this.result = obj;
    }

    private final void ignoreRewardedCode(int code) {}

    private final void ignoreInterstitialCode(int code) {}

    @Override
    public final void onLoadFailed(zze zzeVar) {
        switch (this.kind) {
            case 0:
                RewardedAdLoadCallback rewardedAdLoadCallback = (RewardedAdLoadCallback) this.callback;
                if (rewardedAdLoadCallback != null) {
                    // The public error object comes from zzb on the internal error, not from the
                    // internal object itself.
                    rewardedAdLoadCallback.onAdFailedToLoad(zzeVar.zzb());
                    return;
                }
                return;
            default:
                RewardedInterstitialAdLoadCallback rewardedInterstitialAdLoadCallback = (RewardedInterstitialAdLoadCallback) this.callback;
                if (rewardedInterstitialAdLoadCallback != null) {
                    rewardedInterstitialAdLoadCallback.onAdFailedToLoad(zzeVar.zzb());
                    return;
                }
                return;
        }
    }

    @Override
    public final void zze() {
        switch (this.kind) {
            case 0:
                RewardedAdLoadCallback rewardedAdLoadCallback = (RewardedAdLoadCallback) this.callback;
                if (rewardedAdLoadCallback != null) {
                    // This branch passes result even when it is null.
                    rewardedAdLoadCallback.onAdLoaded((RewardedAdImpl) this.result);
                    return;
                }
                return;
            default:
                RewardedInterstitialAdLoadCallback rewardedInterstitialAdLoadCallback = (RewardedInterstitialAdLoadCallback) this.callback;
                if (rewardedInterstitialAdLoadCallback != null) {
                    RewardedInterstitialAdImpl interstitialAd = (RewardedInterstitialAdImpl) this.result;
                    // Unlike kind 0, a null ad is not delivered, so the callback then receives
                    // nothing.
                    if (interstitialAd != null) {
                        rewardedInterstitialAdLoadCallback.onAdLoaded(interstitialAd);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void zzf(int i) {
        // The code is ignored for every kind.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
