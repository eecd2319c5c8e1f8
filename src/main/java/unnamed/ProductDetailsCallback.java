/*
 * Turns the result of a purchases query into a billing flow launch. If the query fails, it tells
 * manager.listener that billing is unavailable and launches nothing. Otherwise it fills the flow
 * with the prepared product details. It looks for token among the purchases returned, and only a
 * match adds replacement params, so the new subscription replaces the held one. The flow starts on
 * the manager's billingClient.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The second step of BillingManager.launchSubscription: with the user's current subscriptions known, it
 * launches the flow for the prepared products. When token is the purchase token of a subscription the
 * user still holds, the new subscription replaces it.
 */
public final class ProductDetailsCallback implements PurchasesResponseListener {
    public final BillingManager manager;
    /**
     * The prepared product details params; a new ArrayList copy of them is passed to the builder.
     */
    public final List products;
    public final Activity activity;
    /**
     * Purchase token of the subscription to replace, or null for a plain new purchase.
     */
    public final String token;

    public ProductDetailsCallback(BillingManager manager, List products, Activity activity, String token) {
        this.manager = manager;
        this.products = products;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 is OK in the billing library; any other code ends here without a flow.
        if (billingResult.getResponseCode() != 0) {
            ListCallback cb = manager.listener;
            if (cb != null) cb.onUnavailable();
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setProductDetailsParamsList(new ArrayList(products));
        // A token matching none of the returned purchases leaves the flow as a plain new purchase,
        // with no replacement params.
        if (token != null) {
            for (Purchase purchase : purchases) {
                if (token.equals(purchase.getPurchaseToken())) {
                    // WITH_TIME_PRORATION carries the unused time of the old subscription over to
                    // the new one.
                    builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(token)
                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                            .build());
                    // Only the first matching purchase is used.
                    break;
                }
            }
        }
        // The BillingResult returned by launchBillingFlow is not read here.
        manager.billingClient.launchBillingFlow(activity, builder.build());
    }
}
