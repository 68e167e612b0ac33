/*
 * Robolectric tests for BillingClientLifecycle against a BillingClient whose state is static:
 * givePurchase and giveProduct seed it, setNextResponseCode forces the next answer, and reset
 * clears it before each test. The lifecycle joins a LifecycleRegistry, and ON_CREATE connects the
 * client and publishes purchases. Coroutines run on the unconfined dispatcher, so results are
 * already in LiveData and the flow when asserts read them. Also covered: the signature helper,
 * messages per response code, code classes, and whether the billing service resolves.
 */
package com.brimeno.billing;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.billingclient.api.*;
import com.google.android.gms.internal.BillingResponses;
import com.google.android.gms.internal.u27d;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.*;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingClientLifecycleTest {

    /**
     * A purchased item: purchaseState 0 is read as PURCHASED, and token t1 is the one ack()
     * acknowledges.
     */
    static final String JSON = "{\"productId\":\"pro\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The unconfined dispatcher runs coroutine work inline on the calling thread, so no test needs
     * to wait before asserting.
     */
    BillingClientLifecycle lc = new BillingClientLifecycle(app, CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
    LifecycleRegistry owner;

    @Before
    public void store() {
        // The stub keeps purchases, products and the forced code across tests, so each test starts
        // from empty.
        BillingClient.reset();
    }

    // Joins an owner's lifecycle as MainActivity does, and creates it.
    void start(BillingClientLifecycle l) {
        // The owner returns the field lazily, so ON_DESTROY sent later in destroyEndsTheConnection
        // reaches the same registry that created the lifecycle.
        LifecycleOwner o = new LifecycleOwner() {
            public Lifecycle getLifecycle() {
                return owner;
            }
        };
        owner = new LifecycleRegistry(o);
        owner.addObserver(l);
        owner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    Map<String, ProductDetails> details(String id) {
        // lc is passed as the listener, so the answer is delivered to lc and read back from its
        // product-details LiveData, keyed by product id.
        lc.queryProductDetailsAsync(List.of(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                .setProductType(BillingClient.ProductType.INAPP).build()), lc);
        return lc.getProductDetailsLiveData().getValue();
    }

    boolean ack() throws InterruptedException {
        // runBlocking bridges into the suspend acknowledgePurchase; true means the purchase counts
        // as acknowledged.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> lc.acknowledgePurchase("t1", c));
    }

    @Test
    public void startConnectsAndFindsNothingUnpaid() {
        // Uses the shared instance from the companion rather than the test's own lc.
        BillingClientLifecycle l = BillingClientLifecycle.Companion.getInstance(app);
        start(l);
        assertTrue(l.getBillingClient().isReady());
        assertEquals(List.of(), l.getPurchasesLiveData().getValue());
        assertEquals(List.of(), l.getPurchasesFlow().getValue());
    }

    @Test
    public void startPublishesAGivenPurchase() throws Exception {
        BillingClient.givePurchase(JSON, "s");
        start(lc);
        List<Purchase> list = lc.getPurchasesLiveData().getValue();
        assertEquals(Purchase.PurchaseState.PURCHASED, list.get(0).getPurchaseState());
        assertEquals(list, lc.getPurchasesFlow().getValue());
    }

    @Test
    public void productDetailsByIdOfProductsOnSale() {
        start(lc);
        // Before giveProduct, the query publishes an empty map rather than null.
        assertEquals(Map.of(), details("pro"));
        BillingClient.giveProduct("pro");
        assertEquals("pro", details("pro").get("pro").getProductId());
    }

    @Test
    public void launchBillingFlowAnswersTheClientsCode() {
        BillingClient.giveProduct("pro");
        start(lc);
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details("pro").get("pro")).build())).build();
        assertEquals(OK, lc.launchBillingFlow(Robolectric.buildActivity(Activity.class).get(), params));
    }

    @Test
    public void acknowledgesOwnedPurchases() throws Exception {
        BillingClient.givePurchase(JSON, "s");
        start(lc);
        assertTrue(ack());
        // ITEM_ALREADY_OWNED is counted as success, the same as OK.
        BillingClient.setNextResponseCode(ITEM_ALREADY_OWNED);
        assertTrue(ack());
    }

    @Test
    public void acknowledgeRetriesOnlyRetryableCodes() throws Exception {
        BillingClient.givePurchase(JSON, "s");
        start(lc);
        // SERVICE_UNAVAILABLE is retried, and the retry gets the default OK; DEVELOPER_ERROR is a
        // plain failure and is not retried.
        BillingClient.setNextResponseCode(SERVICE_UNAVAILABLE);
        assertTrue(ack());
        BillingClient.setNextResponseCode(DEVELOPER_ERROR);
        assertFalse(ack()); // a retry would have been answered OK
    }

    @Test
    public void consumeReachesTheClient() throws Exception {
        BillingClient.givePurchase(JSON, "s");
        start(lc);
        lc.consumePurchase("t1");
        // Purchases are re-queried so the list shows the stub's state after the consume.
        lc.queryPurchases();
        assertEquals(List.of(), lc.getPurchasesLiveData().getValue());
    }

    @Test
    public void signatureCheck() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit pair keeps key generation quick; the test signs JSON itself so the verifier
        // is checked against a known key.
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(JSON.getBytes());
        String sig = Base64.encodeToString(signer.sign(), 0);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), 0);
        assertTrue(u27d.ﾠ__(key, JSON, sig));
        // Replacing '0' with '1' turns purchaseState into 1, so the same signature no longer
        // matches.
        assertFalse(u27d.ﾠ__(key, JSON.replace('0', '1'), sig));
        assertFalse(lc.isSignatureValid(JSON, sig)); // the app's key is hidden
        // "AAAA" is valid Base64 but not an X.509 key, and "*" is not Base64; both must raise
        // IOException rather than return false.
        assertThrows(IOException.class, () -> u27d.ﾠ__("AAAA", JSON, sig));
        assertThrows(IOException.class, () -> u27d.ﾠ__("*", JSON, sig));
    }

    @Test
    public void responseMessagePerCode() {
        Set<String> messages = new HashSet<>();
        // Codes -3 through 8 are 12 values, so a set size of 12 requires a distinct message for
        // each.
        for (int code = -3; code <= 8; code++) messages.add(lc.getResponseMessage(code));
        assertEquals(12, messages.size());
    }

    @Test
    public void billingServiceAvailableOnlyWhenItResolves() {
        // Nothing in the package manager resolves the bind intent yet, so the check is false until
        // the resolve info is added.
        assertFalse(lc.isBillingServiceAvailable(app));
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        assertTrue(lc.isBillingServiceAvailable(app));
    }

    @Test
    public void destroyEndsTheConnection() {
        start(lc);
        owner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertFalse(lc.getBillingClient().isReady());
    }

    @Test
    public void responseCodeClasses() {
        // Rows follow the order of the is array below: OK, already owned, retry, failure,
        // unexpected; 500 is none of the known codes and must land in the last class.
        int[][] classes = {{OK}, {ITEM_ALREADY_OWNED}, {SERVICE_TIMEOUT, SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, ERROR, NETWORK_ERROR},
                {FEATURE_NOT_SUPPORTED, USER_CANCELED, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ITEM_NOT_OWNED}, {500}};
        for (int i = 0; i < classes.length; i++) {
            for (int code : classes[i]) {
                int c = BillingResponses.classify(code);
                boolean[] is = {BillingResponses.isOk(c), BillingResponses.isAlreadyOwned(c), BillingResponses.isRetry(c), BillingResponses.isFailure(c), BillingResponses.isUnexpected(c)};
                // Each code must be true for exactly its own class; for example, ERROR in row 2
                // may only answer isRetry.
                for (int j = 0; j < is.length; j++) assertEquals(code + " in " + j, i == j, is[j]);
            }
        }
    }
}
