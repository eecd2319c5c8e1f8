/*
 * Runs one lifecycle call on an ad view's g delegate, chosen by kind. Kind 0 calls zzh and logs
 * failures as pause, kind 1 calls zzj and logs them as resume, and any other kind calls zza and
 * logs them as destroy. An IllegalStateException is logged through the view's context and
 * swallowed, so a failing call does not escape run. Other exception types still propagate.
 */
package unnamed;

import com.google.android.gms.ads.BaseAdView;

public final class BaseAdViewTask implements Runnable {
    public final int kind;
    public final BaseAdView view;

    public BaseAdViewTask(BaseAdView baseAdView, int kind) {
        this.kind = kind;
        this.view = baseAdView;
    }

    @Override
    public final void run() {
        BaseAdView baseAdView = this.view;
        switch (this.kind) {
            case 0:
                try {
                    baseAdView.g.zzh();
                    return;
                } catch (IllegalStateException e) {
                    Logs.get(baseAdView.getContext()).logError("BaseAdView.pause", e);
                    return;
                }
            case 1:
                try {
                    baseAdView.g.zzj();
                    return;
                } catch (IllegalStateException e9) {
                    Logs.get(baseAdView.getContext()).logError("BaseAdView.resume", e9);
                    return;
                }
            default:
                try {
                    baseAdView.g.zza();
                    return;
                } catch (IllegalStateException e10) {
                    Logs.get(baseAdView.getContext()).logError("BaseAdView.destroy", e10);
                    return;
                }
        }
    }
}
