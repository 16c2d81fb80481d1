/*
 * Shows the number passed from the previous screen, checks the typed OTP and asks the gateway to
 * complete the STC purchase. Every non-loading result, success or failure, goes to the
 * activity-wide StcViewModel.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.pay

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.presentation.base.FortActivity
import com.lannotix.fortpaymentsdk.presentation.stc.StcViewModel
import com.lannotix.fortpaymentsdk.presentation.stc.generate_otp.StcViewModelFactory
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import kotlinx.coroutines.flow.collect

/**
 * STC Pay's last screen: the OTP that the payer received on the number; paying hands the answer
 * to the activity, which returns it to the caller.
 */
class StcPayFragment : Fragment(R.layout.stc_pay_fragment) {

    private val args by lazy { StcPayFragmentArgs.fromBundle(requireArguments()) }
    private val viewModel: StcPayViewModel by viewModels {
        // The environment comes from the activity's intent, not from the fragment's arguments. The
        // extra must be present, or this throws on first use.
        StcViewModelFactory(InjectionUtils.INSTANCE.provideStcRepository(requireActivity().intent.getStringExtra("environment")!!))
    }
    private val activityViewModel: StcViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvMobileNumber).text = args.mobileNumber
        val otp = view.findViewById<EditText>(R.id.etOtp)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.purchaseResult.collect {
                // Loading is skipped, so only a final result reaches the activity.
                if (it !is ResponseState.Loading) activityViewModel.setTransactionResult(it)
            }
        }
        view.findViewById<View>(R.id.btnPay).setOnClickListener {
            val code = otp.text.toString().trim()
            // An invalid code shows an error and sends nothing; a valid code first clears any
            // earlier error.
            if (viewModel.isOtpValid(code)) {
                otp.error = null
                // The activity must be a FortActivity started with a "merchantReq" extra, or this
                // throws.
                viewModel.purchase(requireContext(), (requireActivity() as FortActivity).merchantRequest!!, args.mobileNumber, code)
            } else {
                otp.error = getString(R.string.stc_invalid_otp)
            }
        }
    }
}
