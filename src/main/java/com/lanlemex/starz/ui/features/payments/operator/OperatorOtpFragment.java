/*
 * Takes the SMS code of a mobile operator payment and submits it for verification. The transaction
 * id, operator, subscription and plan come from the fragment's arguments. onViewCreated builds a
 * PaymentVerificationPresenter with this fragment as its listener. The button sends the trimmed
 * code, the verification name argument and the current transaction id. onSmsVerified may replace
 * that id, and onProcessSuccess opens the thank-you screen.
 */
package com.lanlemex.starz.ui.features.payments.operator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.FragmentKt;

import com.lanlemex.shoq.R;

import account.UserApiManager;
import com.lanlemex.starz.ui.features.payments.PaymentFormFragment;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import payment2.PaymentListener;
import payment2.PaymentVerificationPresenter;

/**
 * The SMS code of a mobile operator's payment (the account graph's paymentsOtpOperator, with
 * payment2.PaymentBundleFactory's arguments): the code entered goes to
 * PaymentVerificationPresenter.submitCode with the verification's transaction; a verified code
 * opens the thank-you screen (paymentsThanks).
 */
public final class OperatorOtpFragment extends PaymentFormFragment implements PaymentListener {

    public PaymentVerificationPresenter presenter;
    public String smsTransactionId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_operator_otp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // Null if the argument is missing. onSmsVerified can overwrite it later.
        smsTransactionId = args.getString("paymentSmsTransactionId");
        SdkFacade facade = getSdkFacade();
        // The account state is passed on only when it is a UserApiManager; otherwise the presenter
        // receives null.
        Object users = facade != null ? facade.getAccountState() : null;
        presenter = new PaymentVerificationPresenter(args.getString("mop_name"), args.getString("sub_name"),
                args.getInt("paymentPlanId"), getMessagesProvider(), facade != null ? facade.getUser() : null,
                facade != null ? facade.getPlaybackSession() : null, facade != null ? facade.getGeoManager() : null,
                users instanceof UserApiManager ? (UserApiManager) users : null,
                facade != null ? facade.getAnalyticsTracker() : null, this, false,
                facade != null ? facade.getAnalyticsTracker() : null, null);
        // The lambda reads the field when the button is tapped, so an id stored by onSmsVerified
        // is the one sent.
        view.findViewById(R.id.buttonVerifyCode).setOnClickListener(v -> presenter.submitCode(
                ((EditText) requireView().findViewById(ViewIds.etOtp)).getText().toString().trim(),
                args.getString("paymentPlaVerificationName"), smsTransactionId));
    }

    @Override
    public void onSmsVerified(String smsTransactionId) {
        this.smsTransactionId = smsTransactionId;
    }

    @Override
    public void onProcessSuccess(String message) {
        // A result that arrives after the view is gone causes no navigation.
        if (getView() != null) {
            FragmentKt.findNavController(this).navigate(ViewIds.paymentsThanks);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is null if onViewCreated never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
