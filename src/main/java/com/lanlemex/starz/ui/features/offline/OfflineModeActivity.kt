package com.lanlemex.starz.ui.features.offline

import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity

/**
 * The offline mode (app.navigation.OfflineModeNavigator opens it when the app starts without a
 * network): says that there is no connection, over the offline graph: the downloads screen.
 */
class OfflineModeActivity : BaseActivity() {

    override fun getLayoutResId(): Int? = R.layout.activity_offline_mode
}
