// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// No store and no network: it answers UNPAID, and only a test's own BillingClient.setTestPurchase(token) makes a
// purchase flow report a purchase.
package com.android.billingclient.api;

/**
 * Only a token and a state, whereas the real Purchase is parsed from the order's JSON together
 * with its signature.
 */
public class Purchase {
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{purchaseToken=" + purchaseToken + ", purchaseState=" + purchaseState + "}";
    }
}
