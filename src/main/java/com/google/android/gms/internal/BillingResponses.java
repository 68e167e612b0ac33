/*
 * Sorts Play Billing response codes into five private classes, so callers branch on what to do
 * rather than on each code. classify turns a code into a class, and the is… predicates test that
 * class. The predicates expect a class from classify, not a raw response code.
 */
package com.google.android.gms.internal;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/** Classes of Play billing response codes: what a caller does with an answer. */
public final class BillingResponses {

    /**
     * Class values; only their equality matters to the predicates.
     */
    private static final int OK = 0;
    private static final int ALREADY_OWNED = 1;
    private static final int RETRY = 2;
    private static final int FAIL = 3;
    private static final int NOT_EXPECTED = 4;

    /**
     * The class of a response code: OK; already owned; retry for what may pass later (timeout,
     * disconnected, unavailable service, error, network); fail for what asking again won't change
     * (user canceled, unsupported, billing/item unavailable, developer error, not owned); anything
     * else (e.g. 500, "no answer yet") is not expected.
     */
    public static int classify(int responseCode) {
        // E.g. USER_CANCELED gives the fail class, so isFailure(classify(USER_CANCELED)) is true
        // and isRetry is false; any code not listed falls to default.
        switch (responseCode) {
            case BillingResponseCode.OK:
                return OK;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                return ALREADY_OWNED;
            case BillingResponseCode.SERVICE_TIMEOUT:
            case BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingResponseCode.ERROR:
            case BillingResponseCode.NETWORK_ERROR:
                return RETRY;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingResponseCode.USER_CANCELED:
            case BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingResponseCode.DEVELOPER_ERROR:
            case BillingResponseCode.ITEM_NOT_OWNED:
                return FAIL;
            default:
                return NOT_EXPECTED;
        }
    }

    public static boolean isOk(int responseClass) {
        return responseClass == OK;
    }

    public static boolean isAlreadyOwned(int responseClass) {
        return responseClass == ALREADY_OWNED;
    }

    public static boolean isRetry(int responseClass) {
        return responseClass == RETRY;
    }

    public static boolean isFailure(int responseClass) {
        return responseClass == FAIL;
    }

    public static boolean isUnexpected(int responseClass) {
        return responseClass == NOT_EXPECTED;
    }
}
