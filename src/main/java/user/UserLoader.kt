package user

import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.Geolocation
import com.fenvatix.sdk.model.peg.User
import entitlement.EntitlementManager

/**
 * Loads where the user is (the geolocation, afresh) before the app is entered, and hands on the
 * signed-in user (null for a guest).
 */
class UserLoader(private val geoManager: EntitlementManager, private val user: User?) {

    abstract class Callback<T> {
        abstract fun onSuccess(data: T)
        abstract fun onFailure(error: FenvaTixError?)
    }

    fun load(callback: Callback<User?>) {
        geoManager.fetchGeolocation(false, object : EntitlementManager.ResultCallback<Geolocation> {
            override fun onSuccess(value: Geolocation?) = callback.onSuccess(user)
            override fun onFailure(error: FenvaTixError?) = callback.onFailure(error)
        }, true)
    }
}
