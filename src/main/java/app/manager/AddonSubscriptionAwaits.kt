package app.manager

import com.fenvatix.sdk.model.peg.addons.AddonSubscription
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The user's add-on subscriptions for coroutines (AddonSubscriptionLoader's await as a suspend
 * extension); null when the API answers with an error.
 */
suspend fun UserApi.fetchAddonSubscriptions(): ArrayList<AddonSubscription>? =
    suspendCoroutineUninterceptedOrReturn { AddonSubscriptionLoader.fetchAddonSubscriptions(this, it) }
