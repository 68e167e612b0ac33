/*
 * Stand-in for Google Play billing (com.android.billingclient), which the registry does not serve and
 * this machine has no Play store for. Only the members the app calls. It plays the device's Play store:
 * nothing is bought here, so it answers unpaid (no purchases, no products on sale) unless a test gives
 * some with givePurchase/giveProduct; setNextResponseCode makes the next call answer a test's code.
 * Listeners are called back on the caller's thread before the call returns.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {

    /** Play's response codes. */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    // The store (in-app products only): every purchase made, those still owned by token, products on sale.
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Set<String> onSale = new LinkedHashSet<>();
    private static Integer nextCode;

    /** Tests only: the user bought this (Play's purchase JSON and its signature). */
    public static synchronized void givePurchase(String originalJson, String signature) throws JSONException {
        Purchase purchase = new Purchase(originalJson, signature);
        history.add(new PurchaseHistoryRecord(originalJson, signature));
        owned.put(purchase.getPurchaseToken(), purchase);
    }

    /** Tests only: an in-app product on sale. */
    public static synchronized void giveProduct(String productId) {
        onSale.add(productId);
    }

    /** Tests only: the next call answers this code instead of its own. */
    public static synchronized void setNextResponseCode(int code) {
        nextCode = code;
    }

    /** Tests only: back to an empty store. */
    public static synchronized void reset() {
        history.clear();
        owned.clear();
        onSale.clear();
        nextCode = null;
    }

    private static synchronized int answer(int code) {
        Integer given = nextCode;
        nextCode = null;
        return given != null ? given : code;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Play billing stand-in: " + code);
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; Play's client uses it to bind to the Play store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, and build() accepts a client without it or without a listener; Play's
         * build() throws IllegalArgumentException in either case.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Play connects asynchronously and calls onBillingServiceDisconnected if the connection drops
     * later; this stub never calls that method, not even after endConnection or a failed setup.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        int code = answer(BillingResponseCode.OK);
        ready = code == BillingResponseCode.OK;
        stateListener.onBillingSetupFinished(result(code));
    }

    public void endConnection() {
        ready = false;
    }

    private int connected() {
        return ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        int code = answer(connected());
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (code == BillingResponseCode.OK && ProductType.INAPP.equals(params.productType)) {
                purchases.addAll(owned.values());
            }
        }
        responseListener.onQueryPurchasesResponse(result(code), purchases);
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener responseListener) {
        int code = answer(connected());
        List<PurchaseHistoryRecord> records = null;
        if (code == BillingResponseCode.OK) {
            records = new ArrayList<>();
            synchronized (BillingClient.class) {
                if (ProductType.INAPP.equals(productType)) {
                    records.addAll(history);
                }
            }
        }
        responseListener.onPurchaseHistoryResponse(result(code), records);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        int code = answer(connected());
        List<ProductDetails> details = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (code == BillingResponseCode.OK && ProductType.INAPP.equals(product.productType)
                        && onSale.contains(product.productId)) {
                    details.add(new ProductDetails(product.productId));
                }
            }
        }
        responseListener.onProductDetailsResponse(result(code), details);
    }

    /** Shows the purchase of products on sale; nobody pays here, so the flow ends canceled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = connected();
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
                if (code == BillingResponseCode.OK && !onSale.contains(product.productDetails.getProductId())) {
                    code = BillingResponseCode.ITEM_UNAVAILABLE;
                }
            }
        }
        code = answer(code);
        if (code == BillingResponseCode.OK) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        }
        return result(code);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        int code;
        synchronized (BillingClient.class) {
            Purchase purchase = owned.get(params.purchaseToken);
            code = answer(purchase == null && ready ? BillingResponseCode.ITEM_NOT_OWNED : connected());
            if (code == BillingResponseCode.OK && purchase != null) {
                owned.put(params.purchaseToken, purchase.acknowledged());
            }
        }
        responseListener.onAcknowledgePurchaseResponse(result(code));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code;
        synchronized (BillingClient.class) {
            Purchase purchase = owned.get(params.purchaseToken);
            code = answer(purchase == null && ready ? BillingResponseCode.ITEM_NOT_OWNED : connected());
            if (code == BillingResponseCode.OK) {
                owned.remove(params.purchaseToken);
            }
        }
        responseListener.onConsumeResponse(result(code), params.purchaseToken);
    }
}
