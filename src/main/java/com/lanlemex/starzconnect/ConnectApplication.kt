package com.lanlemex.starzconnect

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import app.resources2.CrashHandler
import app.resources2.SdkFacade
import com.fenvatix.sdk.model.SDKInitConfig
import com.fenvatix.sdk.model.config.init.ChromecastInitConfig

abstract class ConnectApplication : Application() {

    companion object {
        /**
         * Throws if called before onCreate assigns appContext, because the cast cannot accept
         * null.
         */
        fun getApplication(): ConnectApplication = appContext as ConnectApplication

        @JvmStatic
        var appContext: Context? = null
            private set

        /**
         * The application, which hands out the SDK facade (getFacade, getCatalogManager).
         */
        fun getSdk(): ConnectApplication = getApplication()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        CrashHandler.install(this)

        val initConfig = buildInitConfig()
        // Runs before appContext is set, so these hooks must not call getApplication.
        configureChromecast(initConfig.chromecastInitConfig)

        appContext = applicationContext

        sdk = SdkFacade()
        sdk.init(this, initConfig)
    }

    /**
     * Assigned only in onCreate; reading it earlier throws.
     */
    lateinit var sdk: SdkFacade

    /**
     * The facade, or null before onCreate built it.
     */
    fun getFacade(): SdkFacade? = if (this::sdk.isInitialized) sdk else null

    fun getSdkFacade(): SdkFacade? = getFacade()

    /**
     * The facade, whose getConfigProvider gives the app config (image cache version and the rest).
     */
    fun getCatalogManager(): SdkFacade? = getFacade()

    abstract fun buildInitConfig(): SDKInitConfig

    abstract fun configureChromecast(config: ChromecastInitConfig)
}
