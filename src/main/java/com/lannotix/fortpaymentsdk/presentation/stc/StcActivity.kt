/*
 * Hosts the STC payment flow in a navigation host, choosing the first screen from the merchant
 * request and then listening to the view model's transaction results. A successful result goes
 * back to the launching activity and the activity finishes. A failure, or an unsuccessful
 * response, goes to failedMessage and the activity stays open. start launches it for a result,
 * with the environment and request as extras.
 */
package com.lannotix.fortpaymentsdk.presentation.stc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.presentation.base.FortActivity
import kotlinx.coroutines.flow.collectLatest

class StcActivity : FortActivity() {

    private lateinit var navController: NavController
    private val viewModel: StcViewModel by viewModels()

    private fun setupNavigation() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment
        this@StcActivity.navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(
            R.navigation.stc_navigation
        )
        val merchantRequest: FortRequest? =
            merchantRequest
        // A request that already carries a token starts at the repeat screen
        if (viewModel.isMerchantRequestContainsTokenName(merchantRequest))
            // If the request is null or its map has no "token_name" key, the check is false and
            // the flow starts at the OTP generation screen instead.
            navGraph.setStartDestination(R.id.repeatStcFragment)
        else navGraph.setStartDestination(R.id.stcGenerateOtpFragment)
        // The launch extras become default arguments for the whole graph and are also passed to
        // the start destination.
        navGraph.addInDefaultArgs(intent?.extras)
        navController.setLifecycleOwner(this)
        navController.setGraph(navGraph, intent?.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stc_pay_activity)
        setupNavigation()
        observeValues()
    }

    private fun observeValues() {
        // Collection runs only while the activity is at least started. collectLatest abandons
        // handling of an older result once a newer one arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.transactionResult.collectLatest {
                if (it is ResponseState.Failure)
                    failedMessage(it.response)
                else if (it is ResponseState.Success) {
                    val result = it.item
                    if (result.isSuccess) {
                        // The activity's own launch intent is reused as the result, so the caller
                        // receives "environment" and "merchantReq" back alongside "sdkResp".
                        intent.putExtra("sdkResp", result)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else failedMessage(result)
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    companion object {
        const val STC_REQUEST_CODE = 9090909
        fun start(context: Activity, environment: String, fortRequest: FortRequest) {
            val intent = Intent(context, StcActivity::class.java)
            intent.putExtra("environment", environment)
            intent.putExtra("merchantReq", fortRequest)
            context.startActivityForResult(
                intent, STC_REQUEST_CODE
            )
        }
    }

}
