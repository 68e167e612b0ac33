// Stand-in for Google Play billing (com.android.billingclient), which the registry does not serve: see BillingClient.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {

    private final String originalJson;
    private final String signature;

    /**
     * Parses nothing, unlike Play's, which throws JSONException.
     */
    PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
