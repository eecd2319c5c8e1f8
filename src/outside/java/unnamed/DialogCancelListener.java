/*
 * Reacts to a cancelled dialog by telling the presenter's tracker that the current ad was
 * dismissed and reporting a dismiss event. It then calls zzb on the overlay when one is present.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.overlay.zzm;

import java.util.HashMap;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final DialogPresenter presenter;
    public final zzm overlay;

    public DialogCancelListener(DialogPresenter presenter, zzm overlay, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.overlay = overlay;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The two branches differ only in the event name: kind 0 reports "dialog_click" and every
        // other kind reports an empty name, both with dialog_action set to dismiss.
        switch (kind) {
            case 0:
                presenter.tracker.onDismiss(presenter.currentAd);
                HashMap clickParams = new HashMap();
                clickParams.put("dialog_action", "dismiss");
                presenter.reportEvent(presenter.currentAd, "dialog_click", clickParams);
                // A null overlay is skipped, so cancelling still tracks and reports the dismissal
                // without one.
                if (overlay != null) {
                    overlay.zzb();
                    return;
                }
                break;

            default:
                presenter.tracker.onDismiss(presenter.currentAd);
                HashMap params = new HashMap();
                params.put("dialog_action", "dismiss");
                presenter.reportEvent(presenter.currentAd, "", params);
                if (overlay != null) {
                    overlay.zzb();
                }
                break;
        }
    }
}
