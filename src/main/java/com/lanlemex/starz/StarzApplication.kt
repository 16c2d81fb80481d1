package com.lanlemex.starz

import app.catalog2.CatalogService
import app.chromecast.ChromecastConfigOne
import app.resources2.SdkFacade
import app.sdk.init.ValnoraOnlyConfig
import com.fenvatix.sdk.model.SDKInitConfig
import com.fenvatix.sdk.model.config.init.ChromecastInitConfig
import com.fenvatix.sdk.model.config.init.DownloadsInitConfig
import com.fenvatix.sdk.model.config.init.FilmStripInitConfig
import com.fenvatix.sdk.model.config.init.LannotixInitConfig
import com.fenvatix.sdk.model.config.init.PlaybackSelectorInitConfig
import com.fenvatix.sdk.model.config.init.ThePlatformHostInitConfig
import com.lanlemex.starz.ui.features.chromecast.chooser.StarzCastOptionsProvider
import com.lanlemex.starz.ui.features.main.MainActivity
import com.lanlemex.starzconnect.ConnectApplication
import com.fenvatix.sdk.model.peg.User
import config.ProdConfig
import session.SessionConfig

/**
 * The app (named in the manifest). Its init settings: the production config (bundled config.json,
 * remote config from the ESB), the first Cast config, the analytics set-up without AppsFlyer, and
 * the service base URLs of the init configs, which the config file does not carry.
 */
class StarzApplication : ConnectApplication() {

    companion object {
        /**
         * The services that only the init settings name live on this machine's backend (the stub).
         */
        const val SERVICES_HOST = "http://localhost:18080/"

        /**
         * The running application, null before its onCreate.
         */
        fun getInstance(): ConnectApplication? = ConnectApplication.appContext as? ConnectApplication

        fun getAppContext(): ConnectApplication? = getInstance()

        fun getString(resId: Int): String = getApplication().getString(resId)

        fun getStringResource(resId: Int): String = getString(resId)

        /**
         * What a background job reads of the running app's session (SyncChannelProgramsJobService).
         */
        val holder = SessionHolder()
    }

    class SessionHolder {
        /**
         * The SDK's session, null before the SDK is built.
         */
        fun session(): Session? = getInstance()?.getFacade()?.let { Session(it) }
    }

    class Session(facade: SdkFacade) {
        val user: User? = facade.user
        val appConfig = AppConfig(facade.sessionConfig)
        val catalogApi: CatalogService? = facade.catalogService
    }

    class AppConfig(private val config: SessionConfig?) {
        fun language(): String? = config?.language
    }

    override fun buildInitConfig(): SDKInitConfig {
        val analytics = ValnoraOnlyConfig(this)
        val chromecast = ChromecastConfigOne()
        return object : SDKInitConfig() {
            override fun getLannotixInitConfig() = LannotixInitConfig { SERVICES_HOST + "lannotix/" }
            override fun getPlaybackSelectorInitConfig() = PlaybackSelectorInitConfig { SERVICES_HOST + "playback-selector/" }
            // A download's notification opens the main screen.
            override fun getDownloadsInitConfig() = DownloadsInitConfig { MainActivity::class.java }
            override fun getESBConfig() = ProdConfig("config.json")
            // No PIN login setting is given; PinLoginConfig reads none as "".
            override fun getPinLoginInitConfig() = null
            override fun getFilmStripInitConfig() = FilmStripInitConfig { SERVICES_HOST + "filmstrip/" }
            override fun getChromecastInitConfig() = chromecast
            override fun getPlatformHostInitConfig() = ThePlatformHostInitConfig { SERVICES_HOST + "mpx/" }
            override fun getAnalyticsInitConfig() = analytics
        }
    }

    override fun configureChromecast(config: ChromecastInitConfig) {
        // The Companion's setters write the provider's static settings (Kotlin reaches the Java
        // class's Companion type, not its field of that name).
        StarzCastOptionsProvider.Companion().apply {
            setApplicationId(config.applicationId)
            setTargetActivity(config.targetActivity)
        }
    }
}
