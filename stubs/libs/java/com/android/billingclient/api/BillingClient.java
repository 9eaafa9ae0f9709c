// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// No store and no network: it answers UNPAID, and only a test's own BillingClient.setTestPurchase(token) makes a
// purchase flow report a purchase.
// Connection and answers come asynchronously on the main Looper. Every requested product is offered (title = its
// id) at the one price this store lists; a purchase flow ends USER_CANCELED with no purchase unless a test set one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;
    private static final int PURCHASED = 1;

    private static final String LISTED_PRICE = "US$4.99";

    private static String testPurchaseToken;

    /** Test hook: the next purchase flows report a purchased item with this token; null ends that. */
    public static void setTestPurchase(String purchaseToken) {
        testPurchaseToken = purchaseToken;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * The connection always succeeds one main-looper turn later. The real client can fail setup or
     * call onBillingServiceDisconnected, which this stub never does.
     */
    public void startConnection(BillingClientStateListener listener) {
        connectionState = CONNECTING;
        handler.post(() -> {
            connectionState = CONNECTED;
            listener.onBillingSetupFinished(new BillingResult(OK));
        });
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == CONNECTED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType, product.productId, "", LISTED_PRICE));
        }
        handler.post(() -> listener.onProductDetailsResponse(new BillingResult(OK), details));
    }

    /**
     * The activity and params are ignored and no purchase screen opens, unlike the real client,
     * which shows Google Play's purchase dialog.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String token = testPurchaseToken;
        handler.post(() -> {
            if (token != null) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(OK),
                        Collections.singletonList(new Purchase(token, PURCHASED)));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
            }
        });
        return new BillingResult(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Only the token a test set is accepted here. The real client asks Google Play, which
        // knows nothing of test tokens.
        final int code = params.purchaseToken != null && params.purchaseToken.equals(testPurchaseToken) ? OK : ITEM_NOT_OWNED;
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }
}
