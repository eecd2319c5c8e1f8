/*
 * Stand-in for the Play Billing library (com.android.billingclient:billing), which can't be had here: no
 * registry serves it. Only the classes and members that the app calls, with the public API's names and
 * signatures. The stand-in answers unpaid: see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
