/*
 * Shows the payment methods for one subscription and sends the user on once one is chosen.
 * onViewCreated reads the subscription name, builds the presenter from the SDK facade's services
 * and asks it for the methods. The presenter answers through the SubscriptionPaymentContract
 * callbacks, which fill the list, the labels and the progress bar. A tapped row goes back to the
 * presenter, and onSubscriptionPayment stores the chosen method in the activity-scoped view model
 * before navigating.
 */
package app.payment.methods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.lanlemex.shoq.R;

import java.util.List;

import app.base.BaseFragment;
import app.paymentmethod.PaymentMethodPresenter;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import payment.PaymentViewModel;

/**
 * The payment screen (the account graph's paymentsScreen): the payment methods that sell the
 * subscription named by the "subName" argument ("fenvatix" by default), as
 * PaymentMethodsPresenter loads them, with the banner texts for the user's state. A chosen method
 * becomes the activity's PaymentViewModel method; a voucher opens the voucher screen, a card the
 * card form, a mobile operator its phone number, the others their plans (PaymentPlansFragment). "Pay later" leaves the screen.
 */
public final class PaymentMethodsFragment extends BaseFragment implements SubscriptionPaymentContract {
    /**
     * Argument key read in onViewCreated; its value goes both to the presenter and to every
     * adapter built in showSubscriptionMethods.
     */
    public static final String SUB_NAME = "subName";

    public PaymentMethodsPresenter presenter;
    public PaymentViewModel viewModel;
    public String subName;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_methods;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity rather than to this fragment, so any screen of
        // the same activity that asks for PaymentViewModel gets this instance and the method
        // stored in it.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        subName = getArguments() != null ? getArguments().getString(SUB_NAME, "fenvatix") : "fenvatix";
        // The facade may be null; each service then reaches the presenter as null, while the
        // messages provider, this view and subName are always passed.
        SdkFacade facade = getSdkFacade();
        presenter = new PaymentMethodsPresenter(getMessagesProvider(), facade != null ? facade.getUser() : null,
                facade != null ? facade.getPlaybackSession() : null, facade != null ? facade.getGeoManager() : null,
                facade != null ? facade.getAnalyticsTracker() : null, facade != null ? facade.getSessionConfig() : null,
                facade != null ? facade.getNetworkStatus() : null, facade != null ? facade.getDeviceManager() : null,
                this, null, subName);
        view.findViewById(ViewIds.buttonPayLater).setOnClickListener(v -> presenter.setLoading(false));
        // Nothing is drawn here; the list appears only when the presenter calls back
        // showSubscriptionMethods.
        presenter.showPaymentMethods();
    }

    @Override
    public void showSubscriptionMethods(List<? extends PaymentMethodPresenter> paymentMethods, List<? extends PaymentMethodPresenter> addonsPaymentMethods) {
        // A new adapter and layout manager are built on every call, so a repeated call replaces
        // the whole list instead of updating it.
        PaymentMethodsAdapter adapter = new PaymentMethodsAdapter(requireContext(), subName, getMessagesProvider(), paymentMethods, addonsPaymentMethods);
        // The row is ignored; only the chosen method is passed on to the presenter.
        adapter.setOnItemClickListener((row, method) -> presenter.onPaymentMethodAdded(method));
        RecyclerView list = requireView().findViewById(ViewIds.paymentMethodsRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onSubscriptionPayment(PaymentSubscriptionV10 subscription, PaymentMethodV10 usedPaymentMethod) {
        // The method is stored before navigating so it is already set when the next screen opens.
        // The payment type then picks the screen, and any type other than the three named, null
        // included, goes to the plans screen.
        viewModel.getPaymentMethod().setValue(usedPaymentMethod);
        if ("VOUCHER".equals(usedPaymentMethod.getPaymentType())) {
            FragmentKt.findNavController(this).navigate(ViewIds.paymentsVoucher);
        } else if ("CREDIT_CARD".equals(usedPaymentMethod.getPaymentType())) {
            FragmentKt.findNavController(this).navigate(ViewIds.paymentsCreditCard);
        } else if ("MOBILE_CARRIER".equals(usedPaymentMethod.getPaymentType())) {
            FragmentKt.findNavController(this).navigate(ViewIds.paymentsOperator);
        } else {
            navigateNext();
        }
    }

    @Override
    public void navigateNext() {
        FragmentKt.findNavController(this).navigate(ViewIds.plansFragment);
    }

    @Override
    public void navigateToPlan(String productId) {
        // The product id is not used; every plan leads to the same plans screen.
        navigateNext();
    }

    @Override
    public void onSubscriptionError(String error) {
        showError(error);
    }

    @Override
    public void finish() {
        navigateBack();
    }

    @Override
    public void setTitle(String title) {
        setText(ViewIds.tv_choose_payment_method, title);
    }

    @Override
    public void showMessage(String message) {
        setText(ViewIds.paymentMethodSub, message);
    }

    @Override
    public void showSecondaryMessage(String message) {
        setText(ViewIds.paymentMethodValueSub, message);
    }

    /** The presenter hands the pay-later text on here; it is the pay-later button's. */
    @Override
    public void showError(String message) {
        setText(ViewIds.buttonPayLater, message);
    }

    @Override
    public void showAlert(String message) {
        setText(ViewIds.tvInfoPrice, message);
    }

    @Override
    public void showDialog(String message) {
        // Without a messages provider the dialog is skipped and nothing is shown.
        if (getMessagesProvider() != null) {
            getMessagesProvider().displayInfo(null, message, null, 0);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuccess() {
    }

    /** The promotion's own texts come through showAlert and showDialog. */
    @Override
    public void showSubscriptionPromotion() {
    }

    @Override
    public void showLoading() {
        show(ViewIds.progressBar, true);
    }

    @Override
    public void hideLoading() {
        show(ViewIds.progressBar, false);
    }

    /**
     * Both helpers do nothing once the view is gone, so presenter callbacks that arrive after the
     * view is destroyed are dropped instead of failing.
     */
    private void setText(int id, String text) {
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(id)).setText(text);
        }
    }

    private void show(int id, boolean shown) {
        View view = getView();
        if (view != null) {
            view.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
