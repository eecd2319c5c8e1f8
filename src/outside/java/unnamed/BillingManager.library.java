package unnamed;

// The library-only lines of unnamed/BillingManager.java (never compiled). BillingManager had
// parts of Play Billing's own builders inlined into its methods; the app now calls those builders through the
// public API (com.android.billingclient.api, the stand-in in stubs/billing), and the inlined lines stand here,
// each group under the method it came from.

final class BillingManagerLibraryParts {
    // BillingManager(MainActivity, ListCallback): the body of BillingClient.Builder.build(), inlined (public API: builder.build())
        if ((BillingManager) builder.listener == null) {
            ThrowHelpers.throwIllegalArgumentMessage("Please provide a valid listener for purchases updates.");
            throw null;
        }
        if ((PriceFormatter) builder.pendingPurchases == null) {
            ThrowHelpers.throwIllegalArgumentMessage("Pending purchases for one-time products must be supported.");
            throw null;
        }
        BillingManager purchasesListener = (BillingManager) builder.listener;
        PriceFormatter pendingPurchases = (PriceFormatter) builder.pendingPurchases;
        BillingClient client;
        if (purchasesListener != null) {
            BillingManager updatesListener = (BillingManager) builder.listener;
            client = builder.useExtendedClient()
                    ? new ExtendedBillingClient(pendingPurchases, context, updatesListener, builder)
                    : new BillingClient(pendingPurchases, context, updatesListener, builder);
        } else {
            client = builder.useExtendedClient()
                    ? new ExtendedBillingClient(pendingPurchases, context, builder)
                    : new BillingClient(pendingPurchases, context, builder);
        }

    // toProductParams, subscription branch: the body of ProductDetailsParams.Builder.setProductDetails(pd), inlined
            if (pd.getOneTimeOffer() != null) {
                OneTimeOffer ot = pd.getOneTimeOffer();
                ot.getClass();
                String offerToken = ot.offerToken;
                if (offerToken != null) {
                    builder.offerToken = offerToken;
                }
            }

    // toProductParams, subscription branch: the body of ProductDetailsParams.Builder.setOfferToken(token), inlined
            if (TextUtils.isEmpty(token)) {
                ThrowHelpers.throwIllegalArgumentMessage("offerToken can not be empty");
                return null;
            }

    // toProductParams, subscription branch: the failure path of ProductDetailsParams.Builder.build(), inlined
            ThrowHelpers.throwNullPointer("ProductDetails is required for constructing ProductDetailsParams.");

    // toProductParams, in-app branch: the body of ProductDetailsParams.Builder.setProductDetails(pd), inlined
            if (pd.getOneTimeOffer() != null) {
                OneTimeOffer ot = pd.getOneTimeOffer();
                ot.getClass();
                String offerToken = ot.offerToken;
                if (offerToken != null) {
                    builder.offerToken = offerToken;
                }
            }

    // toProductParams, in-app branch: the failure path of ProductDetailsParams.Builder.build(), inlined
            ThrowHelpers.throwNullPointer("ProductDetails is required for constructing ProductDetailsParams.");

    // toProductParams: its end, reached only after the failure paths above
        return null;

    // launchPurchase: the body of BillingFlowParams.newBuilder(), inlined (a default SubscriptionUpdateParams)
        UpdateParams updateParams = new UpdateParams();
        updateParams.mode = 0;
        updateParams.enabled = true;
        billingFlowBuilder.subscriptionUpdate = updateParams;

    // queryProductDetails: the checks of QueryProductDetailsParams.Product.Builder.build(), inlined
            if ("first_party".equals(type)) {
                ThrowHelpers.throwIllegalArgumentMessage("Serialized doc id must be provided for first party products.");
                return;
            }
            if (kvw.key == null) {
                ThrowHelpers.throwIllegalArgumentMessage("Product id must be provided.");
                return;
            }

    // queryProductDetails: the checks of QueryProductDetailsParams.Builder.setProductList(list), inlined
        if (frozen == null || frozen.isEmpty()) {
            ThrowHelpers.throwIllegalArgumentMessage("Product list cannot be empty.");
            return;
        }
        HashSet hs = new HashSet();
        ListIterator itemIt = frozen.listIterator(0);
        while (itemIt.hasNext()) {
            ProductItem inner = (ProductItem) itemIt.next();
            if (!"play_pass_subs".equals(inner.productType)) {
                hs.add(inner.productType);
            }
        }
        // Every call uses a single type for all ids, so this mixed-type check only guards against
        // other callers.
        if (hs.size() > 1) {
            ThrowHelpers.throwIllegalArgumentMessage("All products should be of the same product type.");
            return;
        }

    // queryProductDetails: the check of QueryProductDetailsParams.Builder.build(), inlined (its first line, "if ((wrapper.target = Lists.copyOf(frozen)) == null) {", became wrapper.setProductList(frozen))
            ThrowHelpers.throwIllegalArgumentMessage("Product list must be set to a non empty list.");
            return;
        }

}
