/*
 * Collects a card's number, expiry, CVV and holder name, and submits them with the plan chosen in
 * the activity-scoped PaymentViewModel. onViewCreated creates a CreditCardPresenter with this
 * fragment as its BillingPaymentView. It gives each of the four fields a validation type and a
 * label, and gives the first three a formatter that runs after each edit. It then asks the
 * presenter for the email and billing-account state. On submit every field is checked, the card is
 * built from the field texts and passed to submitCreditCard, and the presenter's onCardUpdated
 * opens the thank-you screen.
 */
package com.lanlemex.starz.ui.features.payments.card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;

import com.fenvatix.sdk.model.peg.billing.CreditCardMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import java.util.function.Consumer;

import com.lanlemex.starz.ui.features.payments.PaymentFormFragment;
import app.billing.payment.BillingPaymentView;
import app.billing.payment.CreditCardPresenter;
import app.billing.util.CardUtils;
import app.dialogs.MessagesContract;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import payment.PaymentViewModel;

/**
 * The card form (the account graph's paymentsCreditCard, which the payment methods' credit card
 * opens): the method's plans (PaymentPlansFragment, sharing the activity's PaymentViewModel) and
 * the card's fields, checked by ConnectEditText's card rules (CARD_NUMBER, CARD_EXP with
 * CardUtils, CARD_CVV); a complete card goes to CreditCardPresenter.submitCreditCard for the
 * chosen plan. A saved card opens the thank-you screen (paymentsThanks).
 */
public final class CreditCardFragment extends PaymentFormFragment implements BillingPaymentView {

    /**
     * Both are set in onViewCreated. The presenter is null before then, which is why onDestroyView
     * checks it.
     */
    public CreditCardPresenter presenter;
    public PaymentViewModel viewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_credit_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the plan picked on another screen of the same activity is
        // read here.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        SdkFacade facade = getSdkFacade();
        // With no facade every part is passed as null, so the presenter is still created.
        presenter = new CreditCardPresenter(getMessagesProvider(), facade != null ? facade.getUser() : null,
                facade != null ? facade.getPlaybackSession() : null, facade != null ? facade.getGeoManager() : null,
                facade != null ? facade.getAccountState() : null, facade != null ? facade.getAnalyticsTracker() : null, this);
        MessagesContract messages = getMessagesProvider();
        // Each method reference rewrites the field's Editable after every change. The holder name
        // gets validation type NONE and no formatter.
        field(ViewIds.cardNumberView, ConnectEditText.ValidationType.CARD_NUMBER, R.string.card_number, CardUtils.INSTANCE::formatCardNumber);
        field(ViewIds.cardExpirationView, ConnectEditText.ValidationType.CARD_EXP, R.string.card_expiration, CardUtils.INSTANCE::formatExpiryDate);
        field(ViewIds.cardCVVView, ConnectEditText.ValidationType.CARD_CVV, R.string.card_cvv, CardUtils.INSTANCE::limitCvvLength);
        field(ViewIds.cardNameView, ConnectEditText.ValidationType.NONE, R.string.card_holder_name, null);
        RectangularButton submit = view.findViewById(R.id.buttonSubmitCard);
        if (messages != null) {
            submit.setButtonText(messages.getString(R.string.card_submit));
        }
        submit.setOnClickListener(v -> onSubmit());
        // These run only after all four fields are set up.
        presenter.showEmailRequired();
        presenter.showBillingAccount();
    }

    /**
     * Finds the field through requireView, so it can only run once the fragment's view exists, as
     * it does in onViewCreated.
     */
    private void field(int id, ConnectEditText.ValidationType type, int label, Consumer<Editable> format) {
        ConnectEditText field = requireView().findViewById(id);
        ConnectEditText.setValidationType$default(field, type, false, true, 2, null);
        MessagesContract messages = getMessagesProvider();
        field.setLabel(messages != null ? messages.getString(label) : null);
        if (format != null) {
            field.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    format.accept(s);
                }
            });
        }
    }

    /** Each field that its rule refuses shows its error; a complete card is submitted. */
    private void onSubmit() {
        // The non-short-circuit & runs every check, so each bad field shows its error at once. For
        // example, a wrong number and a wrong CVV are both marked in one tap rather than only the
        // number.
        boolean valid = check(ViewIds.cardNumberView, R.string.starz_esb_credit_card_number_error)
                & check(ViewIds.cardExpirationView, R.string.expiration_error)
                & check(ViewIds.cardCVVView, R.string.card_cvv_error)
                & check(ViewIds.cardNameView, R.string.starz_esb_credit_card_name_info_error);
        // With no plan chosen, the submit returns after validation without sending anything.
        PaymentPlan plan = viewModel.getPaymentPlan().getValue();
        if (!valid || plan == null) {
            return;
        }
        CreditCardMethod card = new CreditCardMethod();
        // Removes the dashes the formatter inserted before the number is stored.
        card.setCreditCardNumber(CardUtils.INSTANCE.stripDashes(text(ViewIds.cardNumberView)));
        card.setCreditCardExpiration(text(ViewIds.cardExpirationView));
        card.setCreditCardVerificationNumber(text(ViewIds.cardCVVView));
        String name = text(ViewIds.cardNameView);
        // The name is split at the last space, so "Ana Maria Lopez" gives first name "Ana Maria"
        // and last name "Lopez". A name with no space, or whose only space is at index 0, goes
        // whole into the first name with an empty last name.
        int space = name.lastIndexOf(' ');
        card.setCreditCardFirstName(space > 0 ? name.substring(0, space) : name);
        card.setCreditCardLastName(space > 0 ? name.substring(space + 1) : "");
        // The type is worked out from the stripped number. When no type is recognised, the card's
        // type is left null.
        CardUtils.CardType type = CardUtils.INSTANCE.getCardType(card.getCreditCardNumber());
        card.setCreditCardType(type != null ? type.name() : null);
        card.setCurrency(plan.getCurrency());
        presenter.submitCreditCard(card, plan.getId(), null);
    }

    private boolean check(int id, int error) {
        ConnectEditText field = requireView().findViewById(id);
        // The validation returns a pair whose second value is the verdict. Only Boolean.TRUE
        // passes, so false and null both mark the field.
        if (Boolean.TRUE.equals(ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getSecond())) {
            return true;
        }
        MessagesContract messages = getMessagesProvider();
        // Without a messages provider the error is set to null.
        field.setError(messages != null ? messages.getString(error) : null);
        return false;
    }

    private String text(int id) {
        return ((ConnectEditText) requireView().findViewById(id)).getText();
    }

    /**
     * These view callbacks are left empty on this screen.
     */
    @Override
    public void showAddCardPrompt() {
    }

    @Override
    public void showNoCreditCard() {
    }

    @Override
    public void showCreditCardMethod(PaymentMethodV10 paymentMethod) {
    }

    @Override
    public void showEmailMissing() {
    }

    @Override
    public void onEmailUpdated() {
    }

    /**
     * The presenter's success callback, which leaves the form for the thank-you destination.
     */
    @Override
    public void onCardUpdated() {
        FragmentKt.findNavController(this).navigate(ViewIds.paymentsThanks);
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
