package geolocation

import com.fenvatix.sdk.model.peg.User
import entitlement.EntitlementManager
import user.UserLoader

/**
 * The geolocation check before the app is entered (the welcome screen's).
 */
class GeolocationPresenter(private val geoManager: EntitlementManager, private val user: User?) {
    fun getUserLoader() = UserLoader(geoManager, user)
}
