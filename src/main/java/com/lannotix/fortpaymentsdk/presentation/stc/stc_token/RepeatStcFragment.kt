/*
 * For a returning payer, looks up the saved wallet's account, shows its phone number and, on Pay,
 * requests an OTP for the number shown. Three coroutines run while the view is started: one fills
 * in the number from the account lookup, one moves to the pay screen once the OTP is sent, and one
 * starts the lookup. A failure of either call goes to the activity-wide StcViewModel. The
 * change-number button opens the first screen instead.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.presentation.stc.StcViewModel
import com.lannotix.fortpaymentsdk.presentation.stc.generate_otp.StcViewModelFactory
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import kotlinx.coroutines.flow.collect

/**
 * STC Pay for a request with a saved wallet (token_name): pays from the wallet's number, or from
 * another one through the first screen.
 */
class RepeatStcFragment : Fragment(R.layout.repeat_stc_fragment) {

    private val args by lazy { RepeatStcFragmentArgs.fromBundle(requireArguments()) }
    private val viewModel: RepeatStcViewModel by viewModels {
        StcViewModelFactory(InjectionUtils.INSTANCE.provideStcRepository(args.environment))
    }
    private val activityViewModel: StcViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mobileNumber = view.findViewById<TextView>(R.id.tvMobileNumber)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // If the answer has no "phone_number" field, the label is left empty.
            viewModel.resultGetCustomer.collect {
                when (it) {
                    is ResponseState.Success -> mobileNumber.text = it.item.responseMap["phone_number"]?.toString()
                    is ResponseState.Failure -> activityViewModel.setTransactionResult(it)
                    ResponseState.Loading -> Unit
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.generateOtpResult.collect {
                when (it) {
                    is ResponseState.Success -> findNavController().navigate(
                        RepeatStcFragmentDirections.actionRepeatStcFragmentToStcPayFragment(mobileNumber.text.toString())
                    )
                    is ResponseState.Failure -> activityViewModel.setTransactionResult(it)
                    ResponseState.Loading -> Unit
                }
            }
        }
        // Runs once per view, so the account is looked up again whenever the view is recreated,
        // for example when returning from the back stack.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getCustomAccount(requireContext(), args.merchantReq)
        }
        view.findViewById<View>(R.id.btnPay).setOnClickListener {
            // Sends whatever number the label shows, so pressing Pay before the lookup succeeds
            // sends the layout's own text.
            viewModel.generateOtp(requireContext(), args.merchantReq, mobileNumber.text.toString())
        }
        view.findViewById<View>(R.id.btnChangeMobile).setOnClickListener {
            // isFromRepeat tells the first screen it was opened from here; the environment and
            // merchant request are passed on.
            findNavController().navigate(
                RepeatStcFragmentDirections.actionRepeatStcFragmentToStcGenerateOtpFragment(args.environment, args.merchantReq)
                    .setIsFromRepeat(true)
            )
        }
    }
}
