/*
 * Takes a phone number for a mobile operator payment and requests an SMS code. onViewCreated
 * builds a PaymentPresenter with this fragment as its view, prefills the number from the
 * presenter's verification options when it has them, and wires the send button. onSubmit checks
 * the number against the operator code and size arrays. It then stores the number in phone and
 * sends a verification request for the plan and method in the activity-scoped PaymentViewModel.
 * When the presenter returns the SMS transaction id, onSmsTransactionId packs the plan, method,
 * amount, id and phone into arguments and opens the code screen.
 */
package com.lanlemex.starz.ui.features.payments.operator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;

import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.lanlemex.shoq.R;

import com.lanlemex.starz.ui.features.payments.PaymentFormFragment;
import app.billing.util.PhoneNumberValidator;
import app.dialogs.MessagesContract;
import app.payment2.PaymentFlowView;
import app.payment2.PaymentPresenter;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import payment.PaymentViewModel;
import payment2.PaymentBundleFactory;

/**
 * The mobile operator's payment (the account graph's paymentsOperator, which a payment method of
 * type MOBILE_CARRIER opens): the method's plans (PaymentPlansFragment, sharing the activity's
 * PaymentViewModel) and the phone number, checked by PhoneNumberValidator against the operators'
 * country codes and lengths; a good number asks PaymentPresenter for the SMS code, and its
 * transaction opens the code's screen (paymentsOtpOperator).
 */
public final class OperatorPaymentFragment extends PaymentFormFragment implements PaymentFlowView {

    public PaymentPresenter presenter;
    public PaymentViewModel viewModel;
    /**
     * Set only when a valid number is sent, and read by onSmsTransactionId for the code screen's
     * arguments.
     */
    public String phone;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_operator;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        SdkFacade facade = getSdkFacade();
        presenter = new PaymentPresenter(getMessagesProvider(), facade != null ? facade.getUser() : null,
                facade != null ? facade.getPlaybackSession() : null, facade != null ? facade.getGeoManager() : null,
                facade != null ? facade.getAccountState() : null, facade != null ? facade.getAnalyticsTracker() : null,
                this, null);
        // A user name that is a phone number fills the field.
        String[] options = presenter.getVerificationOptions();
        // Needs at least two entries. The first entry loses its first character and the second is
        // appended, so options {"x12", "345"} fill in "12345".
        if (options != null) {
            ((EditText) view.findViewById(R.id.phoneInput)).setText(options[0].substring(1) + options[1]);
        }
        view.findViewById(R.id.buttonSendCode).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit() {
        // Trimmed, so spaces around the number do not affect the check.
        String number = ((EditText) requireView().findViewById(R.id.phoneInput)).getText().toString().trim();
        TextView error = requireView().findViewById(R.id.phoneError);
        // Country codes and lengths come from resource arrays. A rejected number shows the error
        // text and stops here.
        if (!PhoneNumberValidator.isValidPhoneNumber(number, getResources().getStringArray(R.array.operator_phone_codes),
                getResources().getStringArray(R.array.operator_phone_sizes))) {
            MessagesContract messages = getMessagesProvider();
            error.setText(messages != null ? messages.getString(R.string.operator_phone_error) : null);
            error.setVisibility(View.VISIBLE);
            return;
        }
        // Hiding the error once the number passes clears a message left by an earlier attempt.
        error.setVisibility(View.GONE);
        PaymentMethodV10 method = viewModel.getPaymentMethod().getValue();
        PaymentPlan plan = viewModel.getPaymentPlan().getValue();
        // With no method or plan chosen, a valid number is not sent and phone keeps its previous
        // value.
        if (method == null || plan == null) {
            return;
        }
        // Stored before sending so that the callback can use it.
        phone = number;
        presenter.sendVerification(new RequestVerification(number, plan.getPlanName(), method.getName()));
    }

    @Override
    public void onSmsTransactionId(String smsTransactionId) {
        PaymentMethodV10 method = viewModel.getPaymentMethod().getValue();
        PaymentPlan plan = viewModel.getPaymentPlan().getValue();
        // A late callback after the view is gone, or one with no method or plan selected, is
        // ignored.
        if (method == null || plan == null || getView() == null) {
            return;
        }
        // The gross amount becomes a float, or 0 when it is missing. The method's name fills two
        // argument slots.
        Bundle args = PaymentBundleFactory.instance.createBundle(method.getName(), plan.getDisplayName(), plan.getId(),
                plan.getCurrency(), plan.getGrossAmount() != null ? plan.getGrossAmount().floatValue() : 0f,
                smsTransactionId, phone, false, method.getName(), "fenvatix", null);
        FragmentKt.findNavController(this).navigate(ViewIds.paymentsOtpOperator, args);
    }

    /**
     * These flow callbacks are left empty on this screen.
     */
    @Override
    public void onPaymentMethodSelected(PaymentMethodV10 paymentMethod) {
    }

    @Override
    public void onSubscriptionFound() {
    }

    @Override
    public void onNoSubscription() {
    }

    @Override
    public void onDestroyView() {
        // The presenter exists only once onViewCreated has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
