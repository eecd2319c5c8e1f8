package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * BillingManager's query answers. Kind 0: product details, which replace the known ones and update
 * the prices. Kinds 1 (in-app) and 2 (subscriptions): the owned purchases of refreshPurchases; each
 * marks its half of the refresh done before the purchases are processed, so the purchase sync runs
 * once both halves have answered.
 */
public final class QueryCallback implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final BillingManager manager;
    public final int kind;

    public QueryCallback(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() != 0 || productDetailsList == null) {
            return;
        }
        manager.productDetails.removeAll(productDetailsList);
        manager.productDetails.addAll(productDetailsList);
        manager.updatePrices();
        ListCallback cb = manager.listener;
        if (cb != null) {
            cb.onPricesLoaded(manager.prices);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        if (kind == 1) {
            manager.querying = true;
        } else {
            manager.refreshNeeded = true;
        }
        manager.processPurchases(purchases);
    }
}
