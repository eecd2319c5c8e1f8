package unnamed;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.types.Screen;

/**
 * The activity's small deferred jobs, picked by kind (MainActivity.performAction runs the menu ones,
 * runOnUiThread the scan one):
 * 1, 2, 19, 17, 15, 3, 13, 4 buy the donations of the support block (MainMenuClickListener2 22 to 15):
 * 100$, 30$, 50$, 15$, 10$, 5$, 3$, 1.5$ (kind 4 is the first button, 1.5$);
 * 5 opens the scan screen (MainMenuClickListener2 4); 18 opens the app's store listing to rate it
 * (MainMenuClickListener2 5); 16 shows the scan state again after a scan stopped (MenuClickListener 5,
 * ActionRunnable 17).
 */
public final class MenuAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MenuAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 4:
                donate("donate_1_5_dollar");
                return;
            case 13:
                donate("donate_3_dollars");
                return;
            case 3:
                donate("donate_5_dollars");
                return;
            case 15:
                donate("donate_10_dollars");
                return;
            case 17:
                donate("donate_15_dollars");
                return;
            case 2:
                donate("donate_30_dollars");
                return;
            case 19:
                donate("donate_50_dollars");
                return;
            case 1:
                donate("donate_100_dollars");
                return;
            case 5:
                activity.showPage(Screen.FILE_SCAN);
                return;
            case 16:
                if (!activity.isFinishing()) {
                    activity.refreshScanState();
                }
                return;
            case 18:
                ProgressHelper.openPlayStoreListing(activity);
                return;
            default:
                return;
        }
    }

    /** Starts the store's purchase flow for one donation product; BillingManager reports a failure. */
    private void donate(String productId) {
        BillingManager billingManager = activity.billingManager;
        if (billingManager != null) {
            billingManager.launchPurchase(activity, productId);
        }
    }
}
