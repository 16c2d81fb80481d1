/*
 * Wraps a Play Billing BillingClient to run subscription purchases and to look up, verify and
 * acknowledge existing purchases for one account. Entry points such as startPurchase and
 * purchaseSubscription store the request in mutable fields and call connectIfNeeded. When setup
 * finishes with OK, onBillingSetupFinished reads those fields to choose which purchase query to
 * run. Library callbacks are routed to private companion functions, which report outcomes to a
 * PurchaseListener or BillingCallback. Purchases from onPurchasesUpdated, or from the
 * already-owned re-query, go to processPurchases for signature checks on an IO coroutine. All
 * callbacks read the shared fields, so a new request overwrites the state of one still in flight.
 */
package billing

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

import account.service.PaymentService

import app.storage.HashUtil

import com.fenvatix.sdk.utils.getSkuString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import security.SignatureVerifier

/**
 * Serves both as the purchases-updated listener set on the client and as the default connection
 * handler, which connectIfNeeded falls back to when it is given no ConnectionListener.
 */
class GooglePurchaseManager(private val context: Context):
    PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Built in init, so every public method can use it; all queries, flows and acknowledgements go
     * through this one client.
     */
    private lateinit var playStoreBillingClient: BillingClient
    private var skuType = ""
    /**
     * Target of the startPurchase path. onPurchasesUpdated and onPendingPurchasesQueried also
     * compare purchases against this sku.
     */
    private var sku = ""
    /**
     * Passed to SignatureVerifier by verifySignature; only startPurchase sets it.
     */
    private var publicKey = ""
    private var userId: String? = null
    private var activity: Activity? = null
    private var listener: PurchaseListener? = null
    /**
     * When non-null, launchBillingFlow turns the flow into a replacement of this subscription
     * token. onPurchasesUpdated then reports onNoPurchaseFound for an OK result that has no
     * matching purchase.
     */
    private var oldPurchaseToken: String? = null
    private var purchaseCallback: BillingCallback? = null
    /**
     * Set only by purchaseSubscription and never cleared. While it is non-null, setup OK routes to
     * queryPurchasesByPendingType instead of queryPurchasesForType.
     */
    private var pendingSkuType: String? = null
    /**
     * Shared attempt counter for acknowledgePurchase retries; onAcknowledgeResult compares it with
     * maxRetries.
     */
    private var retryCount = 0
    private val maxRetries = 3
    private var accountUserId = ""
    /**
     * Lets onPurchasesForOldTypeQueried accept a PURCHASED purchase that is not yet acknowledged.
     */
    private var allowUnacknowledged = false
    private var pendingSku = ""
    private var connected = false
    /**
     * Set by startPurchaseFlow and cleared once the matching query has been sent. On setup OK it
     * decides between checking existing purchases and running the startPurchase path.
     */
    private var awaitingPurchases = false

    companion object {
        /**
         * Adds the in-app results to the shared set. If subscriptions are supported, it starts an
         * async subs query that adds to the same set. processPurchases is called straight away
         * here, not from inside the subs callback.
         */
        private fun collectInAppPurchases(
            manager: GooglePurchaseManager,
            purchasesResult: HashSet<Purchase>,
            alreadyOwned: Boolean,
            result: BillingResult,
            purchases: List<Purchase>
        ) {
            if (purchases.isNotEmpty()) {
                purchasesResult.addAll(purchases)
            }
            if (manager.isSubscriptionSupported()) {
                manager.playStoreBillingClient.queryPurchasesAsync("subs") { result1, list ->
                    collectPurchases(
                        purchasesResult,
                        result1,
                        list
                    )
                }
            }
            manager.processPurchases(purchasesResult, alreadyOwned)
        }

        /**
         * Uses only the first product and that product's first offer token. If the activity, the
         * product or the token is missing, the listener gets onBillingError with this query's
         * result, which can be OK, for example when the product list comes back empty.
         */
        private fun onSubscriptionDetails(
            manager: GooglePurchaseManager,
            billingResult: BillingResult,
            productDetailsList: List<ProductDetails>
        ) {
            val details = productDetailsList.firstOrNull()
            val activity = manager.activity
            val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (activity != null && details != null && offerToken != null) {
                manager.launchBillingFlow(activity, details, offerToken)
            } else {
                manager.listener?.onBillingError(billingResult)
            }
        }

        private fun onSkuPurchasesQueried(
            manager: GooglePurchaseManager,
            skuType: String,
            sku: String,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            if (billingResult.responseCode == BillingResponseCode.OK && manager.hasForeignAccount(
                    purchases
                )
            ) {
                manager.listener?.onAccountMismatch()
            } else {
                manager.querySkuDetails(skuType, sku)
            }
        }

        /**
         * Calls the callback once per purchase. An acknowledged PURCHASED purchase whose SKU
         * matches manager.sku gives success; every other purchase gives missing. For example, one
         * matching acknowledged purchase plus one of another SKU gives one success and one
         * missing. An OK empty list calls nothing, and a non-OK result calls onPurchaseMissing
         * once.
         */
        private fun onPendingPurchasesQueried(
            callback: BillingCallback?,
            manager: GooglePurchaseManager,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                for (purchase in purchases) {
                    if (getSkuString(
                            purchase
                        ) != manager.sku
                    ) {
                        callback?.onPurchaseMissing()
                    } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged) {
                        callback?.onPurchaseSuccess(purchase)
                    } else {
                        callback?.onPurchaseMissing()
                    }
                }
            } else {
                callback?.onPurchaseMissing()
            }
        }

        /**
         * Gives at most one outcome. Success goes to the first purchase matching sku that is
         * PURCHASED and either acknowledged or allowed by allowUnacknowledged. Any other case
         * gives missing, including an empty list or a purchase tied to another account. The
         * response code is not read, and a null callback gets nothing.
         */
        private fun onPurchasesForOldTypeQueried(
            manager: GooglePurchaseManager,
            callback: BillingCallback?,
            sku: String,
            billingResult: BillingResult,
            purchasesList: List<Purchase>
        ) {
            if (purchasesList.isNotEmpty() && !manager.hasForeignAccount(
                    purchasesList
                )
            ) {
                val found = purchasesList.firstOrNull { purchase ->
                    getSkuString(purchase) == sku &&
                            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                            (purchase.isAcknowledged || manager.allowUnacknowledged)
                }
                if (found != null && callback != null) {
                    callback.onPurchaseSuccess(found)
                    return
                }
                callback?.onPurchaseMissing()
                return
            }
            callback?.onPurchaseMissing()
        }

        /**
         * Re-sends the acknowledgement while retryCount stays below maxRetries, and sets the
         * counter to maxRetries on success. With retryCount at 0, the first two failures retry and
         * the third raises it to 3, which is not below 3. So the listener gets the failing result
         * after three attempts.
         */
        private fun onAcknowledgeResult(
            manager: GooglePurchaseManager,
            listener: AcknowledgePurchaseResponseListener,
            purchaseToken: String,
            billingResult: BillingResult
        ) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                manager.retryCount = manager.maxRetries
                listener.onAcknowledgePurchaseResponse(billingResult)
            } else {
                ++manager.retryCount
                StringBuilder().append("acknowledgeNonConsumablePurchasesAsync response is ")
                    .append(billingResult.debugMessage)
                val count = manager.retryCount
                val max = manager.maxRetries
                if (count < max) {
                    manager.acknowledgePurchase(purchaseToken, listener)
                } else {
                    manager.retryCount = max
                    listener.onAcknowledgePurchaseResponse(billingResult)
                }
            }
        }

        /**
         * Adds subscription results to the shared set. The response code is not read; only a
         * non-empty list changes the set.
         */
        private fun collectPurchases(
            purchasesResult: HashSet<Purchase>,
            result: BillingResult,
            purchases: List<Purchase>
        ) {
            if (purchases.isNotEmpty()) {
                purchasesResult.addAll(purchases)
            }
        }

        /**
         * Forwards the list whatever the response code, so a failed query shows up only as
         * whatever list the library passed.
         */
        private fun onProductDetailsQueried(
            callback: PaymentService.ProductDetailsCallback?,
            billingResult: BillingResult,
            productDetailsList: List<ProductDetails>
        ) {
            callback?.onProductDetailsReceived(productDetailsList)
        }
    }



    /**
     * Must run before anything else, since every method uses playStoreBillingClient.
     */
    init {
        initBillingClient()
    }

    /**
     * Builds a one-product flow tagged with getAccountId, which hasForeignAccount later compares
     * against. With oldPurchaseToken set, the flow replaces that subscription using DEFERRED
     * proration.
     */
    fun launchBillingFlow(activity: Activity, details: ProductDetails, offerToken: String) {
        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .setObfuscatedAccountId(getAccountId())

        // Copied to a local so that the null check still holds for the mutable field.
        val oldToken = oldPurchaseToken
        if (oldToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken)
                    .setReplaceProrationMode(
                        BillingFlowParams.ProrationMode.DEFERRED
                    )
                    .build()
            )
        }

        playStoreBillingClient.launchBillingFlow(activity, builder.build())
    }

    /**
     * Each call gets a fresh set, which collects in-app and possibly subscription purchases.
     * alreadyOwned is passed through so processPurchases can choose success or pending.
     */
    fun queryInAppPurchases(alreadyOwned: Boolean) {
        val set = HashSet<Purchase>()
        playStoreBillingClient.queryPurchasesAsync("inapp") { result, list ->
            collectInAppPurchases(
                this,
                set,
                alreadyOwned,
                result,
                list
            )
        }
    }

    /**
     * Sends one request with every id typed as a subscription; the callback receives the whole
     * details list.
     */
    fun querySubscriptionDetails(
        skus: List<String>,
        callback: PaymentService.ProductDetailsCallback?
    ) {
        val builder = QueryProductDetailsParams.newBuilder()
        val list = ArrayList<QueryProductDetailsParams.Product>(skus.size)
        for (productId in skus) {
            list.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("subs")
                    .build()
            )
        }
        playStoreBillingClient.queryProductDetailsAsync(
            builder.setProductList(list).build()
        ) { result, productDetailsList ->
            onProductDetailsQueried(
                callback,
                result,
                productDetailsList
            )
        }
    }

    /**
     * listener and userId are stored before the !! checks, so a null sku or publicKey throws after
     * those two are already set. A null userId keeps the previous accountUserId. The type is
     * always subs. After connecting, the query runs only if awaitingPurchases is false.
     */
    fun startPurchase(
        activity: Activity,
        userId: String?,
        publicKey: String?,
        sku: String?,
        oldPurchaseToken: String?,
        listener: PurchaseListener
    ) {
        this.listener = listener
        this.userId = userId
        if (userId != null) {
            accountUserId = userId
        }
        this.sku = sku!!
        this.oldPurchaseToken = oldPurchaseToken
        this.publicKey = publicKey!!
        skuType = "subs"
        this.activity = activity
        connectIfNeeded()
    }

    /**
     * Second step of the startPurchase path. onSubscriptionDetails turns the result into
     * launchBillingFlow or an error.
     */
    fun querySkuDetails(skuType: String, sku: String) {
        playStoreBillingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(skuType)
                            .build()
                    )
                )
                .build()
        ) { result, list -> onSubscriptionDetails(this, result, list) }
    }

    /**
     * pendingSku is passed to queryPurchasesAsync as the product type, and accountUserId is not
     * read. awaitingPurchases is cleared at once, before the async result arrives. It is also
     * cleared when pendingSku is null, and in that case the callback is never called.
     */
    fun queryPurchasesForType(
        accountUserId: String,
        pendingSku: String?,
        callback: BillingCallback?
    ) {
        if (pendingSku != null) {
            playStoreBillingClient.queryPurchasesAsync(pendingSku) { result, list ->
                onPendingPurchasesQueried(
                    callback,
                    this,
                    result,
                    list
                )
            }
        }
        awaitingPurchases = false
    }

    /**
     * Queries by pendingSkuType and checks the results against sku. With pendingSkuType null, no
     * query is sent and the callback is never called, but awaitingPurchases is still cleared.
     */
    fun queryPurchasesByPendingType(
        accountUserId: String,
        sku: String,
        callback: BillingCallback?
    ) {
        val type = pendingSkuType
        if (type != null) {
            playStoreBillingClient.queryPurchasesAsync(type) { result, list ->
                onPurchasesForOldTypeQueried(
                    this,
                    callback,
                    sku,
                    result,
                    list
                )
            }
        }
        awaitingPurchases = false
    }

    /**
     * Every attempt, including retries from onAcknowledgeResult, passes through here with the same
     * token and listener.
     */
    fun acknowledgePurchase(
        purchaseToken: String,
        listener: AcknowledgePurchaseResponseListener
    ) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        playStoreBillingClient.acknowledgePurchase(params) { result ->
            onAcknowledgeResult(
                this,
                listener,
                purchaseToken,
                result
            )
        }
    }

    /**
     * Returns true only when a new connection was started. With a ConnectionListener, only that
     * listener hears the setup outcome, and the stored purchase request is not run. Without one,
     * the manager's own handlers take over. A client that is already ready runs the manager's OK
     * path synchronously, so the stored request still proceeds.
     */
    fun connectIfNeeded(connectionListener: ConnectionListener? = null): Boolean {
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    if (connectionListener != null) {
                        connectionListener.onFailure()
                    } else {
                        this@GooglePurchaseManager.onBillingServiceDisconnected()
                    }
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (connectionListener != null) {
                        if (billingResult.responseCode == BillingResponseCode.OK) {
                            connectionListener.onConnected()
                        } else {
                            connectionListener.onFailure()
                        }
                    } else {
                        this@GooglePurchaseManager.onBillingSetupFinished(billingResult)
                    }
                }
            })
            return true
        }
        if (connectionListener != null) {
            connectionListener.onConnected()
            return false
        }
        // A built OK result lets the ready case reuse the same branch in onBillingSetupFinished.
        val result = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        onBillingSetupFinished(result)
        return false
    }

    fun connect(connectionListener: ConnectionListener?): Boolean {
        return connectIfNeeded(connectionListener)
    }

    /**
     * Starts a reconnect and then marks the manager disconnected. The flag turns true again only
     * when onBillingSetupFinished runs.
     */
    override fun onBillingServiceDisconnected() {
        connectIfNeeded()
        connected = false
    }

    /**
     * Only SERVICE_DISCONNECTED sets connected to false. Every other code, errors included, sets
     * it true, so isConnected shows that setup answered, not that it succeeded.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                listener?.onBillingError(billingResult)
                connected = false
            }
            BillingResponseCode.OK -> {
                // For example, after purchaseSubscription with type subs, this branch runs
                // queryPurchasesByPendingType. After startPurchase, awaitingPurchases is false and
                // querySkuPurchases runs instead.
                if (awaitingPurchases) {
                    if (pendingSkuType != null) {
                        queryPurchasesByPendingType(accountUserId, pendingSku, purchaseCallback)
                    } else {
                        queryPurchasesForType(accountUserId, pendingSku, purchaseCallback)
                    }
                } else {
                    querySkuPurchases(skuType, sku)
                }
                connected = true
            }
            BillingResponseCode.USER_CANCELED -> {
                listener?.onUserCancelled()
                connected = true
            }
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                listener?.onBillingError(billingResult)
                connected = true
            }
            else -> {
                connected = true
                listener?.onBillingError(billingResult)
            }
        }
    }

    /**
     * Acts on an OK result only when at least one purchase has the current sku. In that case the
     * whole list is processed, not just the matches. Without a match, onNoPurchaseFound is
     * reported only when an old token is being replaced. ITEM_ALREADY_OWNED re-queries owned
     * purchases and reports them as already owned.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> connectIfNeeded()
            BillingResponseCode.OK -> {
                if (list != null && list.isNotEmpty() && list.any { getSkuString(it) == sku }) {
                    processPurchases(list.toSet(), false)
                } else if (oldPurchaseToken != null) {
                    listener?.onNoPurchaseFound()
                }
            }
            BillingResponseCode.USER_CANCELED -> listener?.onUserCancelled()
            BillingResponseCode.ITEM_ALREADY_OWNED -> queryInAppPurchases(true)
            else -> {
                billingResult.debugMessage
                listener?.onBillingError(billingResult)
            }
        }
    }

    /** Hashed account user id, cut to at most 64 characters. */
    fun getAccountId(): String {
        var accountId = HashUtil.md5(accountUserId)
        if (accountId != null) {
            if (accountId.length > 64) {
                accountId = accountId.substring(0, 64)
            }
            return accountId
        }
        // If HashUtil.md5 returns null, the raw accountUserId is returned, with no length cut.
        return accountUserId
    }

    /**
     * pendingSkuType set here persists, so later startPurchaseFlow calls also take the
     * queryPurchasesByPendingType route.
     */
    fun purchaseSubscription(
        userId: String,
        sku: String,
        skuType: String,
        allowUnacknowledged: Boolean,
        callback: BillingCallback?
    ) {
        pendingSkuType = skuType
        this.allowUnacknowledged = allowUnacknowledged
        startPurchaseFlow(userId, sku, callback)
    }

    /**
     * A blank id is rejected with a built ERROR result before any state changes. Otherwise the
     * request is stored and the query runs later from onBillingSetupFinished.
     */
    fun startPurchaseFlow(userId: String, sku: String, callback: BillingCallback?) {
        if (userId.isBlank()) {
            callback?.onBillingFailure(
                BillingResult.newBuilder().setResponseCode(BillingResponseCode.ERROR)
                    .build()
            )
            return
        }
        awaitingPurchases = true
        purchaseCallback = callback
        accountUserId = userId
        pendingSku = sku
        connectIfNeeded()
    }

    /**
     * Registers this manager as the purchases-updated listener and enables pending purchases on
     * the builder.
     */
    fun initBillingClient() {
        playStoreBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    /**
     * Uses the publicKey stored by startPurchase, together with the purchase's original JSON and
     * its signature.
     */
    fun verifySignature(purchase: Purchase): Boolean {
        return SignatureVerifier.verifyPurchase(publicKey, purchase.originalJson, purchase.signature)
    }

    fun hasForeignAccount(list: List<Purchase?>?): Boolean {
        val accountId = getAccountId()
        if (list != null) {
            for (purchase in list) {
                val obfuscatedAccountId = purchase?.accountIdentifiers?.obfuscatedAccountId
                if (obfuscatedAccountId != null && obfuscatedAccountId != accountId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Synchronous feature check. SERVICE_DISCONNECTED starts a reconnect and still returns false,
     * so the subs query is skipped that time.
     */
    fun isSubscriptionSupported(): Boolean {
        val featureSupported =
            playStoreBillingClient.isFeatureSupported("subscriptions")
        var supported = false
        when (featureSupported.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> connectIfNeeded()
            BillingResponseCode.OK -> supported = true
            else -> {
                StringBuilder().append("isSubscriptionSupported() error: ")
                    .append(featureSupported.debugMessage)
            }
        }
        return supported
    }

    /**
     * Launches in a new standalone IO scope, so listener calls run off the main thread and the
     * returned Job is tied to no lifecycle. Only purchases whose state equals 1 and whose
     * signature verifies are reported. alreadyOwned true gives onPurchaseSuccess and false gives
     * onPurchasePending; purchases in other states are not reported.
     */
    fun processPurchases(purchases: Set<Purchase>, alreadyOwned: Boolean): Job {
        return CoroutineScope(Job() + Dispatchers.IO).launch {
            val set = HashSet<Purchase>(purchases.size)
            for (purchase in purchases) {
                if (purchase.purchaseState == 1) {
                    if (verifySignature(purchase)) {
                        set.add(purchase)
                        if (alreadyOwned) {
                            listener?.onPurchaseSuccess(purchase)
                        } else {
                            listener?.onPurchasePending(purchase)
                        }
                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    StringBuilder().append("Received a pending purchase of SKU: ")
                        .append(getSkuString(purchase))
                }
            }
        }
    }

    /**
     * First step of the startPurchase path: it checks existing purchases of this type for another
     * account before details are loaded and the flow is launched.
     */
    fun querySkuPurchases(skuType: String, sku: String) {
        playStoreBillingClient.queryPurchasesAsync(skuType) { result, list ->
            onSkuPurchasesQueried(
                this,
                skuType,
                sku,
                result,
                list
            )
        }
    }

    /**
     * Uses the same retry counter and listener path as acknowledgePurchase.
     */
    fun acknowledgePurchaseObject(
        purchase: Purchase,
        listener: AcknowledgePurchaseResponseListener
    ) {
        val purchaseToken: String = purchase.purchaseToken
        acknowledgePurchase(purchaseToken, listener)
    }

    /**
     * Ends the client's connection; the connected flag is not touched here.
     */
    fun disconnect() {
        playStoreBillingClient.endConnection()
    }

    /**
     * Returns the manager's own flag from the last setup or disconnect callback, whereas isReady
     * asks the client directly.
     */
    fun isConnected(): Boolean {
        return connected
    }

    fun isReady(): Boolean {
        return playStoreBillingClient.isReady
    }

    /**
     * Receives the setup outcome from connect or connectIfNeeded in place of the manager running
     * its stored purchase request.
     */
    interface ConnectionListener {
        /** Invoked when setup finished with OK or the client was already ready */
        fun onConnected()

        /** Invoked when setup finished without OK or the service disconnected */
        fun onFailure()
    }

}
