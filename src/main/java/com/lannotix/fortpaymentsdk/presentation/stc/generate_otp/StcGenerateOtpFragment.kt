/*
 * Reads the mobile number, checks it through the view model and asks the gateway for an OTP. A
 * successful answer moves to the pay screen with the trimmed number. A failure goes to the
 * activity-wide StcViewModel, which holds the transaction result for the whole flow.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.presentation.stc.StcViewModel
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import kotlinx.coroutines.flow.collect

/**
 * STC Pay's first screen: the payer's mobile number, to which the gateway sends the OTP.
 */
class StcGenerateOtpFragment : Fragment(R.layout.stc_generate_otp_fragment) {

    /**
     * Lazy, because the arguments can only be read once the fragment is attached.
     */
    private val args by lazy { StcGenerateOtpFragmentArgs.fromBundle(requireArguments()) }
    /**
     * The factory runs on first use and builds a repository for the environment passed in the
     * arguments.
     */
    private val viewModel: StcGenerateOtpViewModel by viewModels {
        StcViewModelFactory(InjectionUtils.INSTANCE.provideStcRepository(args.environment))
    }
    private val activityViewModel: StcViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mobileNumber = view.findViewById<EditText>(R.id.etMobileNumber)
        viewModel.validateMobileNumberResult.observe(viewLifecycleOwner) { valid ->
            mobileNumber.error = if (valid) null else getString(R.string.stc_invalid_mobile)
        }
        // Collects only while the view is started, so navigation never runs from a stopped
        // fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.generateOtpResult.collect {
                when (it) {
                    is ResponseState.Success -> findNavController().navigate(
                        StcGenerateOtpFragmentDirections.actionStcGenerateOtpFragmentToStcPayFragment(mobileNumber.text.toString().trim())
                    )
                    is ResponseState.Failure -> activityViewModel.setTransactionResult(it)
                    ResponseState.Loading -> Unit
                }
            }
        }
        view.findViewById<View>(R.id.btnContinue).setOnClickListener {
            // Trimmed, so spaces typed around the number neither fail validation nor reach the
            // gateway.
            val number = mobileNumber.text.toString().trim()
            if (viewModel.validateMobileNumber(number)) {
                // No request is made for a number that fails the check.
                viewModel.generateOtp(requireContext(), args.merchantReq, number)
            }
        }
    }
}
