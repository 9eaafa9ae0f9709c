// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// No store and no network: it answers UNPAID, and only a test's own BillingClient.setTestPurchase(token) makes a
// purchase flow report a purchase.
package com.android.billingclient.api;

/**
 * Holds only a response code, without the real class's getDebugMessage or newBuilder.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
