package unnamed;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * BillingManager's answer to a purchase sync, run on the UI thread. Kind 1: a pro product is owned,
 * so the user becomes premium, and an open purchase screen gives way to the premium screen. Kind 0: no
 * pro product is owned, so premium is taken away.
 */
public final class ListenerTask implements Runnable {
    public final ListCallback callback;
    public final int kind;

    public ListenerTask(ListCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppPrefs.getInstance().setPremium(kind == 1);
        if (kind != 1) {
            return;
        }
        MainActivity activity = callback.activity;
        if (activity.currentPage == 4) {
            activity.premiumReturnPage = activity.purchaseReturnPage;
            activity.showPage(5);
        }
    }
}
