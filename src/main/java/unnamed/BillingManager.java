/*
 * Wraps the billing client: the constructor starts a connection, and the class then queries
 * product details and owned purchases, launches purchase and subscription flows and handles
 * purchase results. Purchase lists from onPurchasesUpdated go through processPurchases, which
 * checks signatures, consumes consumable products, acknowledges the rest and keeps owned purchases
 * in the purchases set. Product details stored in productDetails serve both the launch methods,
 * which look products up by id, and updatePrices, which replaces the hardcoded default price
 * strings. Results reach the MainActivity through the ListCallback, posted on the UI thread only
 * while the activity has a binding and is not finishing.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.PricingPhases;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Purchases that passed signature checks and count as owned; refreshPurchases empties it
     * before each new query, and the pro-ownership check scans it.
     */
    public final HashSet purchases;
    /**
     * Product details searched linearly by product id in findProductDetails and read by
     * updatePrices.
     */
    public final HashSet productDetails;
    /**
     * Purchases whose consumption has already been started, so the same purchase arriving again is
     * not consumed twice; it also marks donations as already reported.
     */
    public final HashSet consumedPurchases;
    /**
     * Product id to display price string; starts with fixed defaults and is overwritten by
     * updatePrices only for products with a non-empty computed price.
     */
    public final HashMap prices;
    /**
     * Bound to the main looper, so connection retries run on the UI thread.
     */
    public final Handler handler;
    public boolean connected;
    /**
     * Together with refreshNeeded, gates the owned-products save and pro notification at the end
     * of processPurchases; refreshPurchases clears both before each new purchase query.
     */
    public boolean querying;
    public boolean refreshNeeded;
    /**
     * Delay before the next connection retry; doubled after each scheduling and capped in
     * scheduleRetry.
     */
    public long retryDelayMs;
    public ListCallback listener;
    public final BillingClient billingClient;
    public String statusMessage;

    public BillingManager(MainActivity context, ListCallback callback) {
        this.purchases = new HashSet();
        this.productDetails = new HashSet();
        this.consumedPurchases = new HashSet();
        this.prices = new HashMap();
        this.handler = new Handler(Looper.getMainLooper());
        this.retryDelayMs = 1000L;
        this.statusMessage = "";
        this.listener = callback;
        // Defaults let price lookups return a string before product details have been loaded;
        // updatePrices overwrites an entry only when it computes a non-empty price.
        this.prices.putAll(MapsKt.mapOf(
                new Pair("pao_pro_sub_week", "1.99$"),
                new Pair("pao_pro_sub_year", "19.99$"),
                new Pair("pao_pro_one_time", "29.99$"),
                new Pair("donate_1_5_dollar", "1.5$"),
                new Pair("donate_3_dollars", "3$"),
                new Pair("donate_5_dollars", "5$"),
                new Pair("donate_10_dollars", "10$"),
                new Pair("donate_15_dollars", "15$"),
                new Pair("donate_30_dollars", "30$"),
                new Pair("donate_50_dollars", "50$"),
                new Pair("donate_100_dollars", "100$"),
                new Pair("save_price", "0.39$")));
        // Pending purchases are enabled for one-time products; processPurchases skips purchases
        // still in the PENDING state.
        PendingPurchasesParams priceFormatter = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases(priceFormatter);
        // Registering this object routes every purchase result to onPurchasesUpdated.
        builder.setListener(this);
        this.billingClient = builder.build();
        // Connecting last ensures the billing client field is already assigned when the connection
        // callback receives this instance.
        this.connect();
    }

    /**
     * For subscriptions the first offer's token is attached, because a subscription flow needs an
     * offer token; null is returned when the offer list, the first offer or its token is null, and
     * callers treat null as unavailable.
     */
    public static ProductDetailsParams toProductParams(ProductDetails pd) {
        if (ObjectUtils.equal(pd.getProductType(), "subs")) {
            List offers = pd.getSubscriptionOfferDetails();
            if (offers == null) return null;
            SubscriptionOfferDetails offer = (SubscriptionOfferDetails) offers.get(0);
            if (offer == null) return null;
            String token = offer.getOfferToken();
            if (token == null) return null;
            ProductDetailsParams.Builder builder = ProductDetailsParams.newBuilder();
            builder.setProductDetails(pd);
            builder.setOfferToken(token);
            return builder.build();
        } else {
            ProductDetailsParams.Builder builder = ProductDetailsParams.newBuilder();
            builder.setProductDetails(pd);
            return builder.build();
        }
    }

    /**
     * If starting the connection throws a SecurityException, a delayed retry is scheduled instead
     * of letting the exception escape.
     */
    public final void connect() {
        try {
            this.billingClient.startConnection(new SearchCallback(6, this));
        } catch (SecurityException ignored) {
            this.scheduleRetry();
        }
    }

    /**
     * Returns the first stored details whose product id matches, or null when none has been
     * loaded, which the launch methods report as unavailable.
     */
    public final ProductDetails findProductDetails(String id) {
        Iterator it = this.productDetails.iterator();
        while (it.hasNext()) {
            ProductDetails pd = (ProductDetails) it.next();
            if (ObjectUtils.equal(pd.getProductId(), id)) return pd;
        }
        return null;
    }

    /**
     * Both the client's own readiness and the connected flag must hold for the client to count as
     * ready.
     */
    public final boolean isNotReady() {
        return !this.billingClient.isReady() || !this.connected;
    }

    public final void onPurchasesUpdated(BillingResult result, List list) {
        // getClass() here only forces a NullPointerException when result is null.
        result.getClass();
        int code = result.getResponseCode();
        // Code 0 is OK: the delivered purchases are processed directly.
        if (code == 0) {
            this.processPurchases(list);
        } else if (code == 7) {
            this.refreshPurchases();
        }
    }

    public final void processPurchases(List list) {
        HashSet hashSet = this.purchases;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Pending purchases are neither stored, consumed nor acknowledged until a later
                // update delivers them in a final state.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) continue;
                String data = purchase.getOriginalJson();
                data.getClass();
                String signature = purchase.getSignature();
                signature.getClass();
                boolean valid;
                // Empty purchase JSON or signature counts as invalid without calling the verifier.
                if (data.length() == 0 || signature.length() == 0) {
                    Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                    valid = false;
                } else {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        valid = ObjectUtils.verify(ObjectUtils.publicKey(), data, signature);
                    } catch (IOException e) {
                        Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
                        valid = false;
                    }
                }
                // A purchase that fails verification is dropped completely: not stored, consumed
                // or acknowledged.
                if (!valid) continue;
                List productIds = purchase.getProducts();
                HashSet consumed = this.consumedPurchases;
                // A donation that has not been consumed yet is reported to the listener instead of being kept as owned
                donation:
                {
                    // Only the first donation id decides the outcome; if the purchase has no
                    // donation id, or its donation was already consumed, it falls through and is
                    // added to purchases.
                    if (!productIds.isEmpty()) {
                        Iterator idIt = productIds.iterator();
                        while (idIt.hasNext()) {
                            String id = (String) idIt.next();
                            if (!ObjectUtils.equal(id, "donate_1_5_dollar") && !ObjectUtils.equal(id, "donate_3_dollars")
                                    && !ObjectUtils.equal(id, "donate_5_dollars") && !ObjectUtils.equal(id, "donate_10_dollars")
                                    && !ObjectUtils.equal(id, "donate_15_dollars") && !ObjectUtils.equal(id, "donate_30_dollars")
                                    && !ObjectUtils.equal(id, "donate_50_dollars") && !ObjectUtils.equal(id, "donate_100_dollars")) {
                                continue;
                            }
                            if (!consumed.contains(purchase)) {
                                ListCallback cb = this.listener;
                                if (cb != null) {
                                    ArrayList ids = new ArrayList(purchase.getProducts());
                                    MainActivity ma = cb.activity;
                                    if (ma.binding != null && !ma.isFinishing()) {
                                        ma.runOnUiThread(new TaskRunnable2(16, cb, ids));
                                    }
                                }
                                break donation;
                            }
                            // A donation purchase that is already in consumedPurchases leaves the
                            // loop and is stored as owned.
                            break;
                        }
                    }
                    hashSet.add(purchase);
                }
                List consumableIds = ProductCatalog.getProducts(ProductType.CONSUME);
                // Decided by the last product id of the purchase
                boolean consumable = false;
                Iterator consumeIt = purchase.getProducts().iterator();
                while (consumeIt.hasNext()) {
                    String id = (String) consumeIt.next();
                    if (consumableIds.contains(id)) {
                        consumable = true;
                    } else {
                        consumable = false;
                    }
                }
                BillingClient client = this.billingClient;
                // Consumable products are consumed instead of acknowledged; acknowledgement is
                // only requested for non-consumables below.
                if (consumable) {
                    if (consumed.contains(purchase)) continue;
                    // The purchase is marked before the asynchronous consume runs, so a repeat
                    // delivery of the same purchase is skipped by the check above.
                    consumed.add(purchase);
                    String token = purchase.getPurchaseToken();
                    if (token != null) {
                        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                        consumeParams.setPurchaseToken(token);
                        client.consumeAsync(consumeParams.build(), new ConsumeListener(1, this, purchase));
                        continue;
                    }
                    ThrowHelpers.throwIllegalArgumentMessage("Purchase token must be set");
                    return;
                }
                // Already acknowledged purchases need no further call.
                if (purchase.isAcknowledged()) continue;
                String token = purchase.getPurchaseToken();
                if (token != null) {
                    AcknowledgePurchaseParams.Builder ackParams = AcknowledgePurchaseParams.newBuilder();
                    ackParams.setPurchaseToken(token);
                    client.acknowledgePurchase(ackParams.build(), new ThrowHelpers());
                    continue;
                }
                ThrowHelpers.throwIllegalArgumentMessage("Purchase token must be set");
                return;
            }
        }
        // Runs only once both query flags are true again and debug purchases are off; the stored
        // purchased-products list is cleared and rebuilt from purchases, then the listener is told
        // whether a pro product is owned.
        if (this.querying && this.refreshNeeded && !AppPrefs.getInstance().debugPurchases) {
            // A LinkedHashSet drops ids shared by several purchases while keeping their first-seen
            // order.
            LinkedHashSet ownedIds = new LinkedHashSet();
            Iterator ownedIt = hashSet.iterator();
            while (ownedIt.hasNext()) {
                Purchase owned = (Purchase) ownedIt.next();
                if (owned.getPurchaseState() == Purchase.PurchaseState.PENDING) continue;
                Iterator idIt = owned.getProducts().iterator();
                while (idIt.hasNext()) {
                    ownedIds.add((String) idIt.next());
                }
            }
            List ownedList = new ArrayList(ownedIds);
            AppPrefs settings = AppPrefs.getInstance();
            // The saved list is cleared and saved before the owned ids are added, so products no
            // longer owned disappear from it.
            settings.purchasedProducts.clear();
            settings.savePurchasedProducts();
            AppPrefs current = AppPrefs.getInstance();
            ArrayList saved = current.purchasedProducts;
            Iterator listIt = ownedList.iterator();
            while (true) {
                if (!listIt.hasNext()) {
                    current.savePurchasedProducts();
                    break;
                }
                String id = (String) listIt.next();
                if (saved.contains(id)) {
                    break;
                }
                saved.add(id);
            }
            // Stops at the first purchase holding a pro id, posting ListenerTask with 1; if the
            // activity is unavailable nothing is posted, but the method still returns without
            // reaching the no-pro branch.
            if (!hashSet.isEmpty()) {
                Iterator purchaseIt = hashSet.iterator();
                while (purchaseIt.hasNext()) {
                    Purchase owned = (Purchase) purchaseIt.next();
                    List ids = owned.getProducts();
                    if (ids.isEmpty()) continue;
                    Iterator idIt = ids.iterator();
                    while (idIt.hasNext()) {
                        String id = (String) idIt.next();
                        if (!ObjectUtils.equal(id, "remove_ads_v1") && !ObjectUtils.equal(id, "pao_pro_sub_week")
                                && !ObjectUtils.equal(id, "pao_pro_sub_year") && !ObjectUtils.equal(id, "pao_pro_one_time")
                                && !ObjectUtils.equal(id, "main_menu_pro_one_time") && !ObjectUtils.equal(id, "tb_pro_one_time")
                                && !ObjectUtils.equal(id, "banner_pro_one_time") && !ProductCatalog.proProductIds.contains(id)) {
                            continue;
                        }
                        // A pro product is owned
                        ListCallback cb = this.listener;
                        if (cb != null) {
                            MainActivity ma = cb.activity;
                            if (ma.binding != null && !ma.isFinishing()) {
                                ma.runOnUiThread(new ListenerTask(cb, 1));
                                return;
                            }
                        }
                        return;
                    }
                }
            }
            // No pro product is owned
            ListCallback cb = this.listener;
            if (cb != null) {
                MainActivity ma = cb.activity;
                if (ma.binding != null && !ma.isFinishing()) {
                    ma.runOnUiThread(new ListenerTask(cb, 0));
                    return;
                }
            }
            return;
        }
    }

    /**
     * A missing connection, unknown product id or missing subscription offer token each report
     * onUnavailable to the listener instead of starting a flow.
     */
    public final void launchPurchase(Activity activity, String id) {
        if (this.isNotReady()) {
            ListCallback cb = this.listener;
            if (cb != null) cb.onUnavailable();
            return;
        }
        ProductDetails pd = this.findProductDetails(id);
        if (pd == null) {
            ListCallback cb2 = this.listener;
            if (cb2 != null) cb2.onUnavailable();
            return;
        }
        ProductDetailsParams params = toProductParams(pd);
        if (params == null) {
            ListCallback cb3 = this.listener;
            if (cb3 != null) cb3.onUnavailable();
            return;
        }
        // The flow is launched with exactly one product; the purchase result arrives later through
        // onPurchasesUpdated.
        ArrayList products = new ArrayList();
        products.add(params);
        List frozen = Collections.unmodifiableList(products);
        BillingFlowParams.Builder billingFlowBuilder = BillingFlowParams.newBuilder();
        billingFlowBuilder.setProductDetailsParamsList(new ArrayList(frozen));
        BillingFlowParams flowParams = billingFlowBuilder.build();
        this.billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Performs the same readiness and product checks as launchPurchase, but does not launch the
     * flow here.
     */
    public final void launchSubscription(Activity activity, String id, String token) {
        if (this.isNotReady()) {
            ListCallback cb = this.listener;
            if (cb != null) cb.onUnavailable();
            return;
        }
        ProductDetails pd = this.findProductDetails(id);
        if (pd == null) {
            ListCallback cb2 = this.listener;
            if (cb2 != null) cb2.onUnavailable();
            return;
        }
        ProductDetailsParams params = toProductParams(pd);
        if (params == null) {
            ListCallback cb3 = this.listener;
            if (cb3 != null) cb3.onUnavailable();
            return;
        }
        ArrayList products = new ArrayList();
        products.add(params);
        List frozen = Collections.unmodifiableList(products);
        QueryPurchasesParams.Builder qb = QueryPurchasesParams.newBuilder();
        qb.setProductType("subs");
        QueryPurchasesParams qp = qb.build();
        // The prepared params list, activity and token are passed to ProductDetailsCallback, which
        // receives the result of the subscription purchase query.
        this.billingClient.queryPurchasesAsync(qp, new ProductDetailsCallback(this, frozen, activity, token));
    }

    /**
     * Issues up to three separate product-detail queries; consumables and in-app products both use
     * the "inapp" type and subscriptions use "subs".
     */
    public final void queryPurchases() {
        queryProductDetails("inapp", ProductCatalog.getProducts(ProductType.CONSUME));
        queryProductDetails("inapp", ProductCatalog.getProducts(ProductType.IN_APP));
        queryProductDetails("subs", ProductCatalog.getProducts(ProductType.SUBSCRIPTION));
    }

    public final void queryProductDetails(String type, List ids) {
        // An empty id list sends no query at all.
        if (ids.isEmpty()) return;
        ArrayList items = new ArrayList();
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            String id = (String) it.next();
            QueryProductDetailsParams.Product.Builder kvw = QueryProductDetailsParams.Product.newBuilder();
            kvw.setProductId(id);
            kvw.setProductType(type);
            items.add(kvw.build());
        }
        List frozen = Collections.unmodifiableList(items);
        QueryProductDetailsParams.Builder wrapper = QueryProductDetailsParams.newBuilder();
        wrapper.setProductList(frozen);
        QueryProductDetailsParams cb = wrapper.build();
        // Each call sends one asynchronous query containing every id with the same product type;
        // results go to QueryCallback in mode 0.
        this.billingClient.queryProductDetailsAsync(cb, new QueryCallback(this, 0));
    }

    /**
     * Clears both query flags and the owned set, then starts separate in-app and subscription
     * purchase queries whose results arrive in QueryCallback modes 1 and 2.
     */
    public final void refreshPurchases() {
        this.querying = false;
        this.refreshNeeded = false;
        this.purchases.clear();

        QueryPurchasesParams.Builder inapp = QueryPurchasesParams.newBuilder();
        inapp.setProductType("inapp");
        QueryPurchasesParams qpInapp = inapp.build();
        this.billingClient.queryPurchasesAsync(qpInapp, new QueryCallback(this, 1));

        QueryPurchasesParams.Builder subs = QueryPurchasesParams.newBuilder();
        subs.setProductType("subs");
        QueryPurchasesParams qpSubs = subs.build();
        this.billingClient.queryPurchasesAsync(qpSubs, new QueryCallback(this, 2));
    }

    /**
     * Posts a reconnect on the main thread and then doubles the delay up to 900000 ms; starting
     * from 1000 the posted delays run 1000, 2000, 4000 up to 512000, and the next doubling to
     * 1024000 is capped at 900000.
     */
    public final void scheduleRetry() {
        Handler h = this.handler;
        ActionRunnable retryTask = new ActionRunnable(2, this);
        long delay = this.retryDelayMs;
        h.postDelayed(retryTask, delay);
        delay *= 2L;
        this.retryDelayMs = Math.min(delay, 900000L);
    }

    /**
     * Computes new prices into a separate map and merges them at the end, so a product with no
     * usable offer keeps its previous or default string.
     */
    public final void updatePrices() {
        HashMap builder = new HashMap();
        Iterator it = this.productDetails.iterator();
        while (it.hasNext()) {
            ProductDetails pd = (ProductDetails) it.next();
            String pid = pd.getProductId();
            pid.getClass();

            String rawPrice = "";
            switch (pid) {
                case "donate_1_5_dollar":
                case "donate_3_dollars":
                case "donate_5_dollars":
                case "donate_10_dollars":
                case "donate_15_dollars":
                case "donate_30_dollars":
                case "donate_50_dollars":
                case "donate_100_dollars":
                case "pao_pro_one_time":
                    // Donations and the one-time pro product take their price from the one-time
                    // offer; the map is left unchanged when that offer is missing.
                    OneTimePurchaseOfferDetails otContainer = pd.getOneTimePurchaseOfferDetails();
                    if (otContainer != null) {
                        OneTimePurchaseOfferDetails ot = (OneTimePurchaseOfferDetails) otContainer;
                        long micros = ot.getPriceAmountMicros();
                        String formatted = ot.getFormattedPrice();
                        formatted.getClass();
                        rawPrice = PriceFormatter.format(micros, formatted, false);
                    }
                    break;
                case "pao_pro_sub_week":
                case "pao_pro_sub_year":
                    List offers = pd.getSubscriptionOfferDetails();
                    if (offers != null) {
                        // Only the first subscription offer is priced.
                        SubscriptionOfferDetails first = (SubscriptionOfferDetails) offers.get(0);
                        PricingPhases pricing = first.getPricingPhases();
                        List phases = pricing.getPricingPhaseList();
                        phases.getClass();
                        PricingPhase foundPhase = null;
                        int size = phases.size();
                        // Picks the first phase with a positive amount, which skips free phases;
                        // with phases of 0 and 1990000 micros, the second one is used.
                        for (int i = 0; i < size; i++) {
                            PricingPhase phase = (PricingPhase) phases.get(i);
                            long priceMicros = phase.getPriceAmountMicros();
                            if (priceMicros > 0L) {
                                foundPhase = phase;
                                break;
                            }
                        }
                        if (foundPhase != null) {
                            PricingPhase pp = foundPhase;
                            long micros = pp.getPriceAmountMicros();
                            String formatted = pp.getFormattedPrice();
                            formatted.getClass();
                            // For the yearly subscription, save_price is also written straight
                            // into prices, using the same amount formatted with the flag set to
                            // true.
                            if (pid.equals("pao_pro_sub_year")) {
                                this.prices.put("save_price", PriceFormatter.format(micros, formatted, true));
                            }
                            rawPrice = PriceFormatter.format(micros, formatted, false);
                        }
                    }
                    break;
            }

            // Ids outside the switch and products without a usable offer leave rawPrice empty, so
            // they are never written.
            if (rawPrice.length() > 0) {
                builder.put(pid, rawPrice);
            }
        }
        this.prices.putAll(builder);
    }
}
