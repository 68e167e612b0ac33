// Stand-in for Google Play billing (com.android.billingclient), which the registry does not serve: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    /** The records are null when the query failed. */
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
