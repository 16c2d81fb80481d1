/*
 * Lets the user enter a voucher code and redeem it. onViewCreated builds a VoucherPresenterImpl
 * with this fragment as its result view and the activity-scoped AddonsViewModel. It sets the field
 * to voucher validation, fills the texts and labels, wires the redeem button and calls reload on
 * the presenter. A code that VoucherValidator accepts goes to redeemVoucher. When the presenter
 * reports the discount through showDiscount, the fragment navigates to the voucher's thank-you
 * screen.
 */
package com.lanlemex.starz.ui.features.payments.voucher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import java.util.List;

import com.lanlemex.starz.ui.features.payments.PaymentFormFragment;
import app.billing.util.VoucherValidator;
import app.dialogs.MessagesContract;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import app.voucher.VoucherBundles;
import app.voucher.VoucherPresenterImpl;
import app.voucher.VoucherResultView;
import payment.AddonsViewModel;

/**
 * The voucher screen (the account graph's paymentsVoucher, which the payment methods' voucher
 * opens, and settingsRedeemVoucher, the account settings' Redeem voucher row): a code that
 * VoucherValidator accepts goes to VoucherPresenterImpl.redeemVoucher; the discount it brings
 * opens the voucher's thank-you screen (paymentsThanksVoucher).
 */
public final class VoucherFragment extends PaymentFormFragment implements VoucherResultView {

    public VoucherPresenterImpl presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_voucher;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkFacade facade = getSdkFacade();
        MessagesContract messages = getMessagesProvider();
        // AddonsViewModel comes from the activity, so other fragments of the same activity share
        // it. Any facade part that is missing is passed as null.
        presenter = new VoucherPresenterImpl(messages, facade != null ? facade.getUser() : null,
                facade != null ? facade.getPlaybackSession() : null, facade != null ? facade.getGeoManager() : null,
                facade != null ? facade.getAccountState() : null, facade != null ? facade.getAnalyticsTracker() : null,
                this, false, facade != null ? facade.getAnalyticsTracker() : null,
                new ViewModelProvider(requireActivity()).get(AddonsViewModel.class));
        ConnectEditText field = view.findViewById(ViewIds.voucherView);
        ConnectEditText.setValidationType$default(field, ConnectEditText.ValidationType.VOUCHER, false, false, 6, null);
        // Without a messages provider, the title, info, label and button text are left as the
        // layout has them.
        if (messages != null) {
            ((TextView) view.findViewById(ViewIds.voucherTitle)).setText(messages.getString(R.string.redeem_voucher));
            ((TextView) view.findViewById(ViewIds.voucherInfo)).setText(messages.getString(R.string.voucher_info));
            field.setLabel(messages.getString(R.string.voucher_code));
            ((RectangularButton) view.findViewById(ViewIds.redeemVoucher)).setButtonText(messages.getString(R.string.redeem));
        }
        // The listener keeps the field found here and reads its text each time it is tapped.
        view.findViewById(ViewIds.redeemVoucher).setOnClickListener(v -> onRedeem(field));
        presenter.reload();
    }

    private void onRedeem(ConnectEditText field) {
        String code = field.getText();
        // An invalid code shows the error and is not sent. A valid one clears any earlier error
        // before redeeming.
        if (!VoucherValidator.INSTANCE.isValidVoucher(code)) {
            MessagesContract messages = getMessagesProvider();
            field.setError(messages != null ? messages.getString(R.string.voucher_not_valid) : null);
            return;
        }
        field.setError(null);
        presenter.redeemVoucher(code);
    }

    @Override
    public void showDiscount(List<String> products, int durationNbr, int durationValue, String durationMeasure) {
        // The discount's products and duration are not shown here; the thank-you screen receives
        // only fixed arguments.
        FragmentKt.findNavController(this).navigate(ViewIds.paymentsThanksVoucher,
                VoucherBundles.instance.createArguments("voucher", "fenvatix", false));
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
