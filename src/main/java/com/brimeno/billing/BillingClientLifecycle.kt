/*
 * Wraps the Play Billing Library client and acts as the single receiver of all its callbacks. As a
 * lifecycle observer it builds and connects a BillingClient in onCreate and ends the connection in
 * onDestroy. After setup succeeds it queries owned in-app purchases and purchase history. Both
 * paths pass through onPurchasesUpdated or onQueryPurchasesResponse into processPurchases, which
 * publishes the list to a StateFlow and a LiveData. Product details arrive in
 * onProductDetailsResponse and are published as a map keyed by product ID. Because billingClient
 * is assigned only in onCreate, onCreate must run before any other member that touches the client.
 */
package com.brimeno.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.internal.BillingResponses
import com.google.android.gms.internal.DeviceUtils
import com.google.android.gms.internal.u27d
import com.google.android.gms.internal.u43d
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import org.json.JSONException

/**
 * This is the Lifecycle-aware BillingClientLifecycle. The primary responsibilities of this class are:
 * 1. To initialize the Play Billing Library and maintain an active BillingClient connection.
 * 2. Expose purchase and product details data that the UI can observe.
 * 3. Query purchases and the purchase history when BillingClient connects ([onBillingSetupFinished]).
 */
class BillingClientLifecycle(
    private val applicationContext: Context,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : DefaultLifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

     /**
      * Assigned only in onCreate, so reading it earlier throws
      * UninitializedPropertyAccessException. Each onCreate replaces it with a new client, because
      * an ended client is not reused.
      */
     lateinit var billingClient: BillingClient

    /**
     * The StateFlow of purchases that can be observed from other layers.
     */
    private val _purchasesFlow = MutableStateFlow<List<Purchase>>(emptyList())
    /**
     * Read-only view for observers. processPurchases updates it from a coroutine on scope, so it
     * can change after purchasesLiveData does.
     */
    val purchasesFlow: StateFlow<List<Purchase>> = _purchasesFlow.asStateFlow()

    /**
     * Written with value in processPurchases, so that method must run on the main thread;
     * MutableLiveData.setValue throws when called from any other thread.
     */
    val purchasesLiveData=MutableLiveData<List<Purchase>>()


    /**
     * The LiveData of Sku Details that can be observed from UI layer.
     */
    val productDetailsLiveData = MutableLiveData<Map<String, ProductDetails>>()

    /**
     * Written only in onBillingSetupFinished, for success and failure alike. It starts as
     * SERVICE_DISCONNECTED so callers see a not-connected state until the first setup result
     * arrives. onBillingServiceDisconnected does not reset it.
     */
    var lastResponseCode: Int = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        private set

    companion object {

        private const val TAG = "BillingLifecycle"

        /**
         * Volatile so that another thread passing the unlocked null check in getInstance sees a
         * fully published instance.
         */
        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        /**
         * Base-64 encoded public key.
         */
        val BASE64_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

        /**
         * Returns the singleton instance, creating it if it does not exist yet.
         *
         * @param applicationContext Context to find the Play Billing Library
         * @return [BillingClientLifecycle] instance
         */
        fun getInstance(applicationContext: Context) =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one instance. The context from the first caller is kept, and later calls
                // ignore their argument.
                INSTANCE
                    ?: BillingClientLifecycle(applicationContext)
                        .also { INSTANCE = it }
            }
    }

    /**
     * Shared sink for the billing flow and for results forwarded by handlePurchaseHistory and
     * forwardPurchaseQuery. OK goes to processPurchases, a user cancel is only logged, and any
     * other code shows a toast built by getResponseMessage.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        Log.d(TAG, "onPurchasesUpdated: $responseCode ${billingResult.debugMessage}")

        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                list?.let {
                    processPurchases(it)
                } ?: kotlin.run {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list")
                    // Passing null makes processPurchases log "unchanged" and return, so the
                    // published lists keep their previous values.
                    processPurchases(null)
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }

            else -> {
                DeviceUtils.showToast(applicationContext, getResponseMessage(billingResult.responseCode))
            }
        }
    }

    /**
     * Starts an asynchronous consume of the given token. The listener discards both the result and
     * the token, so callers get no signal of the outcome.
     */
    fun consumePurchase(purchaseToken:String){

val onConsumeListener = ConsumeResponseListener { _, _ ->
}
        val param=ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        Log.i(TAG, "Consume: $purchaseToken")
    billingClient.consumeAsync(
        param,onConsumeListener
    )

   }

    /**
     * Called by the Billing Library when the BillingClient is ready.
     *
     * @param billingResult Response of BillingClient initialization
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        Log.d(TAG, "onBillingSetupFinished: $responseCode ${billingResult.debugMessage}")
        // On OK the client is usable, so the initial purchase and history queries start here. Any
        // other code shows a toast instead.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The BillingClient is ready; query purchases and the purchase history.

                queryPurchases()
                // False keeps the startup restore silent: no "nothing to restore" toast when the
                // history is empty.
                queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP,false)
            }
            else -> DeviceUtils.showToast(applicationContext,getResponseMessage(billingResult.responseCode))
        }
        // Recorded after the branch, so it holds the latest setup code whether or not setup
        // succeeded.
        lastResponseCode = responseCode
    }

    /**
     * Called by the Billing Library when the BillingClient connection is terminated.
     */
    override fun onBillingServiceDisconnected() {
        // Only logs. Reconnection happens lazily when queryPurchases finds the client not ready.
        Log.d(TAG, "onBillingServiceDisconnected")
    }

    /**
     * Launches the purchase flow.
     *
     * @param activity Activity calling the purchase flow
     * @param params Configuration related to purchase made as part of BillingFlow
     *
     * @return Response code of launching BillingFlow
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // A client that is not ready is only logged. The launch still goes ahead and its response
        // code is returned unchanged.
        if (!billingClient.isReady) {

            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        }
        // This reports only whether the flow was launched. The purchase outcome arrives later in
        // onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        Log.d(TAG, "launchBillingFlow: BillingResponse $responseCode ${billingResult.debugMessage}")

        return responseCode
    }

    /**
     * Queries the purchase history for the given product type and restores purchased items.
     */
    fun queryPurchaseHistoryAsync(productType:String,forceTostInform:Boolean) {
        if (!billingClient.isReady) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        }

        // The callback passes this instance as proxyContext, so handlePurchaseHistory works on the
        // same client and flows.
        billingClient.queryPurchaseHistoryAsync(productType){billingResult,list->
            handlePurchaseHistory(forceTostInform,this@BillingClientLifecycle,billingResult, list)}

    }

        /**
         * A null or empty history returns at once and shows a toast only when forceTostInform is
         * set. Otherwise each record's JSON and signature are rebuilt into a Purchase, and only
         * those in PURCHASED state are kept. A fresh in-app purchases query is then started, and
         * the rebuilt list is pushed through onPurchasesUpdated with the history result.
         */
        fun handlePurchaseHistory(forceTostInform:Boolean,proxyContext:BillingClientLifecycle,billingResult: BillingResult,list: List<PurchaseHistoryRecord>?){
            if (list == null || list.isEmpty()) {
                Log.e(TAG, "[GP] No purchase to be restored - 1")
                if(forceTostInform){
                    DeviceUtils.showToast(proxyContext.applicationContext,"[GP] No purchase to be restored")
                }
                return // nothing to restore. return early

            }else{
                Log.e(TAG, "[GP] Purchase to be restored Total: "+list.size)
            }

            // Collects only records whose rebuilt state is PURCHASED; pending and other states are
            // dropped.
            val imMuterablePurchasesRecord= mutableListOf<Purchase>()
            for (purchase  in list ) {

                    // A record whose JSON fails to parse is logged and skipped, and the loop
                    // continues with the next one.
                    try {
                        val w =
                            Purchase(purchase.originalJson, purchase.signature)

                        if (w.purchaseState== Purchase.PurchaseState.PURCHASED) {
                            Log.e("BillingLifecycle", "[GP] $w")
                            imMuterablePurchasesRecord.add(w)
                        }
                    } catch (p0: JSONException) {
                        Log.e("BillingLifecycle", "Got JSONException while parsing purchase data: $p0")
                    }


            }
            // Runs independently of the update below. Its callback may arrive before or after it,
            // and processPurchases treats every list as new, so whichever arrives last decides the
            // published list.
            proxyContext.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { result, purchasesList ->
                forwardPurchaseQuery(proxyContext,result, purchasesList)
            }
            // Skips the update only when both lists are empty. For example, 0 rebuilt records with
            // 2 already published still calls onPurchasesUpdated, which publishes an empty list if
            // the history code was OK, or shows a toast otherwise.
            if(
                !(imMuterablePurchasesRecord.size > 0) && !(proxyContext.purchasesFlow.value.size > 0)


            ) {
                //nothing changed
                Log.e("BillingLifecycle", "[GP] No purchase to be restored - 2")
                if(forceTostInform){
                    DeviceUtils.showToast(proxyContext.applicationContext,"[GP] No purchase to be restored")
                }
                return
            }

            //trigger the purchase change
            proxyContext.onPurchasesUpdated(billingResult,imMuterablePurchasesRecord)
        }
        /**
         * Routes the query result through onPurchasesUpdated, so a non-OK code shows a toast and
         * an OK list is published.
         */
        fun forwardPurchaseQuery(proxyContext:BillingClientLifecycle,result: BillingResult, purchasesList: List<Purchase>) {
            proxyContext.onPurchasesUpdated(result,purchasesList)
        }

    /**
     * Callback of PurchasesResponseListener for [queryPurchases].
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
          // Unlike forwardPurchaseQuery, this ignores the response code and publishes whatever
          // list arrives.
          processPurchases(purchasesList)
    }

    /**
     * Query Google Play Billing for existing purchases.
     *
     * New purchases will be provided to the PurchasesUpdatedListener.
     * You still need to check the Google Play Billing API to know when purchase tokens are removed.
     */
    fun queryPurchases() {
        // A client that is not ready starts connecting, but the query below is still sent at once.
        // A successful setup then calls queryPurchases again from onBillingSetupFinished.
        if (!billingClient.isReady) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
            billingClient.startConnection(this)
        }
        Log.d(TAG, "queryPurchases: INAPP")
        // Passing this as the listener routes the result to onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            this
        )
    }

    /**
     * Query Google Play Billing for product details.
     *
     * @param productList products listed in Google Play Console
     * @param productDetailsResponseListener receives the queried product details
     */
    fun queryProductDetailsAsync(
        productList: List<QueryProductDetailsParams.Product>,
        productDetailsResponseListener: ProductDetailsResponseListener
    ) {
        Log.d(TAG, "QueryProductDetailsParams")
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        Log.i(TAG, "queryProductDetailsAsync")
        // Results reach onProductDetailsResponse only when the caller passes this instance as the
        // listener.
        billingClient.queryProductDetailsAsync(params, productDetailsResponseListener)
    }

    /**
     * Callback for the Billing Library when queryProductDetailsAsync() has completed.
     *
     * @param billingResult Result of the requests
     * @param productDetailsList List of product details
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // The raw code is classified once, and that category, not the raw code, drives the
        // branches and the log text.
        val response = BillingResponses.classify(billingResult.responseCode)
        val debugMessage = billingResult.debugMessage
        when {
            BillingResponses.isOk(response) -> {
                if (productDetailsList.isEmpty()) {
                    // An empty result still publishes an empty map, so observers can tell the
                    // query finished with nothing.
                    productDetailsLiveData.value = emptyMap()
                    Log.e(
                        TAG,
                        "onProductDetailsResponse: " +
                                "Found null ProductDetails. " +
                                "Check to see if the products you requested are correctly published " +
                                "in the Google Play Console."
                    )
                } else {
                        // Keyed by productId. associateByTo keeps the last entry for a duplicate
                        // ID, so two details sharing an ID leave only the second in the map.
                        val productDetailsMap = productDetailsList.associateByTo(HashMap<String, ProductDetails>()) { it.productId }
                        Log.i(TAG, "onProductDetailsResponse: Found ${productDetailsMap.size} ProductDetails")

                        Log.wtf(TAG, "productsWithProductDetails: ${productDetailsLiveData}")

                        // Assigned with value, so this callback must arrive on the main thread.
                        productDetailsLiveData.value = productDetailsMap
                    }
            }
            // Unexpected categories are logged at wtf level. Every other non-OK category falls to
            // the error log below.
            BillingResponses.isUnexpected(response) -> {
                Log.wtf(TAG, "onProductDetailsResponse: $response $debugMessage")
            }
            else -> {
                Log.e(TAG, "onProductDetailsResponse: $response $debugMessage")
            }
        }
    }

    /**
     * Called by the Lifecycle library when the containing Activity or Fragment gets
     * created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG, "ON_CREATE")


        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().


        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // A newly built client is not yet connected, so this starts the connection. Its result
        // arrives in onBillingSetupFinished.
        if (!billingClient.isReady) {
            Log.d(TAG, "BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * Called by the Lifecycle library when the containing Activity or Fragment is destroyed
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(TAG, "ON_DESTROY")
        // Ends only a ready client; one that is still connecting is left as it is. This requires
        // onCreate to have assigned billingClient.
        if (billingClient.isReady) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection()
        }
    }

    /**
     * Publishes the purchases to the purchases flow and LiveData.
     *
     * @param purchasesList the List of [Purchase]
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        // Logs "null" as the size when no list was passed.
        Log.d(TAG, "processPurchases: ${purchasesList?.size} purchase(s)")
        // Null lists are never published. isSameAsLastPurchases always returns false, so every
        // non-null list is republished, including empty or repeated ones.
        if (purchasesList == null || isSameAsLastPurchases(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed")
            return
        }
        purchasesList.let {
            // Runs on scope, which uses Dispatchers.Default unless another scope is injected, so
            // the flow update is asynchronous. StateFlow drops a value equal to its current one,
            // so a repeated equal list reaches LiveData observers but not flow collectors.
            scope.launch {
                _purchasesFlow.emit(it)

            }
            purchasesLiveData.value=purchasesList

            // Logging only; nothing here acknowledges a purchase.
            logAcknowledgementStatus(it)
        }
    }

    /**
     * Log the number of purchases that are acknowledge and not acknowledged.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        var ack_yes = 0
        var ack_no = 0
        // Each purchase falls into exactly one counter, so the two totals always add up to the
        // list size.
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                ack_yes++
            } else {
                ack_no++
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=$ack_yes unacknowledged=$ack_no")
    }

    /**
     * Check if the purchase list has already been processed. Currently every list is treated
     * as changed.
     *
     * @param purchasesList the List of purchase to compare.
     * @return always false.
     */
    private fun isSameAsLastPurchases(purchasesList: List<Purchase>) : Boolean {
        return false
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    fun isSignatureValid(signedData: String, signature: String): Boolean {
        return try {
            // Only IOException becomes false. Any other exception thrown by this check reaches the
            // caller.
            u27d.`ﾠ__`(u43d.`ﾠ_͏`(-11303127391334L), signedData, signature)
        } catch (e: IOException) {
            Log.e(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    /**
     * Copies the classified category and the raw result into the shared refs, so the loop in
     * acknowledgePurchase can read them after the call.
     */
    private fun onAcknowledgeResponse(response:Ref.IntRef,result: Ref.ObjectRef<BillingResult?>,billingResult: BillingResult){
        response.element= BillingResponses.classify(billingResult.responseCode)

        result.element=billingResult
    }

    /**
     * Acknowledge a purchase, retrying with exponential backoff on retryable responses.
     *
     * @param token Purchase token to be acknowledged.
     * @return true if the purchase is acknowledged or already owned.
     */
    suspend fun acknowledgePurchase(token: String): Boolean {
        val acknowledge = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token)
            .build()
        // Attempts are numbered 1 to 3, so there are at most three acknowledge calls.
        var attempt = 1
        while (attempt < 4) {
            val response: Ref.IntRef = Ref.IntRef()
            // Every attempt starts with new refs preset to the category of 500, so a value from an
            // earlier attempt is never read.
            response.element= BillingResponses.classify(500)
            val result :Ref.ObjectRef<BillingResult?> = Ref.ObjectRef<BillingResult?>()
            // The loop reads the refs right after this call returns, so they hold the callback's
            // values only if it has already run.
            billingClient.acknowledgePurchase(acknowledge) {
                onAcknowledgeResponse(response,result,it)
            }
            // OK and already-owned both count as success and end the loop by returning true.
            if (BillingResponses.isOk(response.element)) {
                Log.i(TAG, "Acknowledge success - token: $token")
                return true
            }
            if (BillingResponses.isAlreadyOwned(response.element)) {
                Log.i(TAG, "Token $token is already owned.")
                return true
            }
            if (BillingResponses.isRetry(response.element)) {
                // The backoff doubles with each attempt: 500 × 2^1 = 1000 ms, then 2000 ms, then
                // 4000 ms on the third.
                val toJump = 500L * 2.0.pow(attempt.toDouble()).toLong()
                delay(toJump)
                // Warns only before attempts 2 and 3. It reads result, which onAcknowledgeResponse
                // must already have filled.
                if (attempt < 3) {
                    val code = result.element!!.responseCode
                    Log.w(TAG, "Retrying($attempt) to acknowledge for token " +
                            "$token - code: $code, " +
                            "message: ${result.element!!.debugMessage}")
                }
            } else if (BillingResponses.isFailure(response.element)|| BillingResponses.isUnexpected(response.element) ){
                val code = result.element!!.responseCode
                Log.e(TAG, "Failed to acknowledge for token " +
                        "$token - code: $code, " +
                        "message: ${result.element!!.debugMessage}")
                break
            }
            attempt++
        }
        // Reached after three attempts without success, or after a break on failure.
        return false
    }

    /**
     * Maps each listed billing response code to its own message text. Any code not listed falls to
     * a single default message.
     */
    fun getResponseMessage(response: Int):String{
        return when(response){
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT->u43d.`ﾠ_͏`(-13970302082150L)
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED->u43d.`ﾠ_͏`(-14322489400422L)
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED->u43d.`ﾠ_͏`(-14730511293542L)
            BillingClient.BillingResponseCode.USER_CANCELED->u43d.`ﾠ_͏`(-15001094233190L)
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE->u43d.`ﾠ_͏`(-15215842597990L)
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE->u43d.`ﾠ_͏`(-15426295995494L)
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE->u43d.`ﾠ_͏`(-15778483313766L)
            BillingClient.BillingResponseCode.DEVELOPER_ERROR->u43d.`ﾠ_͏`(-16066246122598L)
            BillingClient.BillingResponseCode.ERROR->u43d.`ﾠ_͏`(-16311059258470L)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED->u43d.`ﾠ_͏`(-16414138473574L)
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED->u43d.`ﾠ_͏`(-16731966053478L)
            else-> {u43d.`ﾠ_͏`(-16989664091238L)}
        }
    }
    /**
     * Intent for the billing bind action, restricted to the com.android.vending package. It is
     * used only to probe for the service.
     */
    private fun createBindIntent():Intent{

        val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        serviceIntent.setPackage("com.android.vending")
        return serviceIntent
    }

   /**
    * Returns true only when at least one service resolves for the bind intent. A null
    * PackageManager or any thrown exception gives false.
    */
   fun isBillingServiceAvailable(context: Context):Boolean {
        try {
            // Get package info
            val pm = context.packageManager ?: return false
            val list = pm.queryIntentServices(createBindIntent(), 0)
            // An empty list means Google Play is not installed.
            return list.isNotEmpty()
        } catch (e:java.lang.Exception){
            e.printStackTrace()

        }
        return  false
    }
    }
