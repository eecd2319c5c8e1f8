/*
 * Stand-in for the Play Billing library (com.android.billingclient:billing), which can't be had here: no
 * registry serves it. Only the classes and members that the app calls, with the public API's names and
 * signatures. The stand-in answers unpaid: see BillingClient.
 */
package com.android.billingclient.api;

/** A response code (0 OK, 1 USER_CANCELED, 8 ITEM_NOT_OWNED, ...) with a debug message. */
public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int responseCode;
        private String debugMessage = "";

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            result.debugMessage = debugMessage;
            return result;
        }
    }
}
