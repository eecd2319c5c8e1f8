/*
 * Stand-in for the Play Billing library (com.android.billingclient:billing), which can't be had here: no
 * registry serves it. Only the classes and members that the app calls, with the public API's names and
 * signatures. The stand-in answers unpaid: see BillingClient.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in client answers unpaid. It connects, and reports the details and prices of the store's
 * products (the table below stands for what the Play Console would hold). It holds no purchases, and a
 * purchase flow ends without a purchase (USER_CANCELED). Only a test's own call to {@link #testPurchases}
 * makes it hold purchases. As in the library, every answer reaches its listener on the main thread.
 */
public class BillingClient {
    /** The store's products: id, type, formatted price, price in micros. */
    private static final List<Object[]> STORE_PRODUCTS = Arrays.asList(
            new Object[]{"pao_pro_sub_week", "subs", "$1.99", 1_990_000L},
            new Object[]{"pao_pro_sub_year", "subs", "$19.99", 19_990_000L},
            new Object[]{"pao_pro_one_time", "inapp", "$29.99", 29_990_000L},
            new Object[]{"donate_1_5_dollar", "inapp", "$1.50", 1_500_000L},
            new Object[]{"donate_3_dollars", "inapp", "$3.00", 3_000_000L},
            new Object[]{"donate_5_dollars", "inapp", "$5.00", 5_000_000L},
            new Object[]{"donate_10_dollars", "inapp", "$10.00", 10_000_000L},
            new Object[]{"donate_15_dollars", "inapp", "$15.00", 15_000_000L},
            new Object[]{"donate_30_dollars", "inapp", "$30.00", 30_000_000L},
            new Object[]{"donate_50_dollars", "inapp", "$50.00", 50_000_000L},
            new Object[]{"donate_100_dollars", "inapp", "$100.00", 100_000_000L});

    /** Purchases held by product type ("inapp", "subs"); empty unless a test puts some here. */
    private static final Map<String, List<Purchase>> heldPurchases = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Stand-in only, for tests: from now on the store holds these purchases of the given product type. */
    public static synchronized void testPurchases(String productType, List<Purchase> purchases) {
        heldPurchases.put(productType, new ArrayList<>(purchases));
    }

    private static synchronized List<Purchase> held(String productType) {
        List<Purchase> purchases = heldPurchases.get(productType);
        return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }

    private static synchronized boolean removeHeld(String purchaseToken) {
        for (List<Purchase> purchases : heldPurchases.values()) {
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                if (it.next().getPurchaseToken().equals(purchaseToken)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(0, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        if (!ready) {
            handler.post(() -> detailsListener.onProductDetailsResponse(result(-1, "Service disconnected."), new ArrayList<>()));
            return;
        }
        ArrayList<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (Object[] row : STORE_PRODUCTS) {
                if (row[0].equals(product.productId) && row[1].equals(product.productType)) {
                    found.add(details(row));
                }
            }
        }
        handler.post(() -> detailsListener.onProductDetailsResponse(result(0, ""), found));
    }

    private static ProductDetails details(Object[] row) {
        String id = (String) row[0];
        String type = (String) row[1];
        String price = (String) row[2];
        long micros = (Long) row[3];
        if (type.equals("subs")) {
            ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                    Arrays.asList(new ProductDetails.PricingPhase(price, micros)));
            List<ProductDetails.SubscriptionOfferDetails> offers = Arrays.asList(
                    new ProductDetails.SubscriptionOfferDetails(id + ":base", phases));
            return new ProductDetails(id, type, null, offers);
        }
        return new ProductDetails(id, type, new ProductDetails.OneTimePurchaseOfferDetails(price, micros), null);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        if (!ready) {
            handler.post(() -> purchasesListener.onQueryPurchasesResponse(result(-1, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = held(params.productType);
        handler.post(() -> purchasesListener.onQueryPurchasesResponse(result(0, ""), purchases));
    }

    /** No purchase sheet can open here: the flow ends as if the user had closed it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(-1, "Service disconnected.");
        }
        handler.post(() -> listener.onPurchasesUpdated(result(1, "The purchase flow is not available here."), null));
        return result(0, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult consumed = removeHeld(params.purchaseToken) ? result(0, "") : result(8, "Item not owned.");
        handler.post(() -> consumeListener.onConsumeResponse(consumed, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(result(0, "")));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
