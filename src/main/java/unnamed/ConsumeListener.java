package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

/**
 * The end of a donation's consumption. BillingManager marks the purchase consumed before it asks; when
 * the store refuses, the mark is taken back so that a later update consumes it again.
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final int kind;
    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumeListener(int kind, BillingManager manager, Purchase purchase) {
        this.kind = kind;
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() != 0) {
            manager.consumedPurchases.remove(purchase);
        }
    }
}
