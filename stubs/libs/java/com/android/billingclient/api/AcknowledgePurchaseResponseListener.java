// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// No store and no network: it answers UNPAID, and only a test's own BillingClient.setTestPurchase(token) makes a
// purchase flow report a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
