/*
 * Lets the user pick a reason, optionally add their own words, and confirm a deactivation through
 * a DeactivationPresenter built from the SDK facade's account state, payment service and user. The
 * presenter loads billing info and reports back through showDeactivationInfo, which fixes the
 * subscription id, and onDataLoaded, which re-evaluates the button. The button is enabled only
 * with a reason selected and either a known id or an add-on flag in the arguments. Confirming
 * sends the add-on name or the subscription id with the reason and text. openSubscriptionDetails
 * and closeScreen both leave the screen.
 */
package com.lanlemex.starz.ui.features.settings.payment.deactivation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatix.sdk.model.peg.Subscription;
import com.lanlemex.shoq.R;

import java.util.Arrays;
import java.util.List;

import app.base.BaseFragment;
import app.deactivation.DeactivationPresenter;
import app.deactivation.DeactivationReasonAdapter;
import app.deactivation.DeactivationView;
import app.resources2.SdkFacade;
import app.ui.ViewIds;

/**
 * The deactivation of the subscription (or of an add-on): the days left and the date it ends, the
 * reasons to choose from, and the confirmation, which asks the backend to deactivate with the
 * chosen reason (app.deactivation.DeactivationPresenter). Its arguments are
 * DeactivationArguments'; it is the account tab's settingsPaymentsDeactivate screen and the
 * content of BaseDeactivationActivity.
 */
public final class SettingsPaymentsDeactivationFragment extends BaseFragment implements DeactivationView,
        DeactivationReasonAdapter.ReasonListener {

    public DeactivationPresenter presenter;
    public DeactivationReasonAdapter adapter;
    /**
     * Null until showDeactivationInfo runs; while it is null and the screen is not for an add-on,
     * the button stays disabled.
     */
    public String subscriptionId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_payments_deactivation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkFacade facade = getSdkFacade();
        presenter = new DeactivationPresenter(facade != null ? facade.getAccountState() : null,
                facade != null ? facade.getPlaybackSession() : null, facade != null ? facade.getUser() : null,
                getMessagesProvider(), this);
        // The reasons come from a string array resource; an adapter position is an index into this
        // list, which deactivate reads by selectedPosition.
        List<String> reasons = Arrays.asList(getResources().getStringArray(R.array.deactivation_reasons));
        adapter = new DeactivationReasonAdapter(reasons, getMessagesProvider(), this);
        RecyclerView list = view.findViewById(ViewIds.rvDeactivationReasons);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        view.findViewById(ViewIds.dialogDeactivationButton).setOnClickListener(v -> deactivate());
        // Loading starts last, so callbacks find the adapter and click listener already in place.
        presenter.loadBillingInfo();
    }

    @Override
    public void onReasonSelected(int position) {
        adapter.setSelectedPosition(position);
        // The button is re-evaluated after each choice; for example, choosing position 2 while
        // subscriptionId is still null on a subscription screen leaves it disabled until
        // onDataLoaded.
        updateButton();
    }

    public void updateButton() {
        View view = getView();
        if (view != null) {
            view.findViewById(ViewIds.dialogDeactivationButton).setEnabled(
                    adapter.selectedPosition != RecyclerView.NO_POSITION && (subscriptionId != null || isAddon()));
        }
    }

    public boolean isAddon() {
        // Missing arguments count as a subscription, not an add-on.
        return getArguments() != null && getArguments().getBoolean("is_addon");
    }

    /**
     * The add-on is deactivated by its name, the subscription by its id; each with the chosen
     * reason and the user's own words.
     */
    public void deactivate() {
        // Reached only through the button, which updateButton enables only with a reason chosen,
        // so selectedPosition indexes the reasons list.
        String reason = adapter.reasons.get(adapter.selectedPosition);
        String text = ((EditText) requireView().findViewById(ViewIds.dialogDeactivationReasonBox)).getText().toString();
        if (isAddon()) {
            // getArguments is non-null here because isAddon returned true.
            presenter.loadAddonSubscription(getArguments().getString("addon_name"), reason, text);
        } else {
            presenter.loadSubscription(subscriptionId, reason, text);
        }
    }

    /**
     * The subscription of the arguments, else the billing account's latest one.
     */
    @Override
    public void showDeactivationInfo(boolean reactivationEnabled, boolean isManaged, String[] deactivationDates,
                                     String subscriptionId, String subscriptionType) {
        Bundle arguments = getArguments();
        String argument = arguments != null ? arguments.getString("subscription_id") : null;
        // The id passed in the arguments wins over the presenter's; for example, arguments holding
        // "a1" and a reported "b2" give "a1".
        this.subscriptionId = argument != null ? argument : subscriptionId;
        // For an add-on the end date comes from the arguments, otherwise from the second entry of
        // deactivationDates, so a subscription's array needs at least two entries.
        String endDate = isAddon() ? arguments.getString("addon_deactivation_date") : deactivationDates[1];
        TextView description = requireView().findViewById(ViewIds.dialogDeactivationDesc);
        // A null end date is shown as an empty string in the second placeholder.
        description.setText(getString(R.string.deactivation_dates, deactivationDates[0], endDate != null ? endDate : ""));
    }

    @Override
    public void onDataLoaded() {
        updateButton();
    }

    @Override
    public void openSubscriptionDetails(Subscription subscription) {
        // The subscription passed in is not used; the screen closes the same way as in
        // closeScreen.
        closeScreen();
    }

    /**
     * Back to the subscription, which loads it afresh; as its own screen it closes.
     */
    @Override
    public void closeScreen() {
        FragmentActivity activity = getActivity();
        // When the arguments ask for it, the whole activity finishes; otherwise the fragment
        // navigates back, and without an activity nothing happens.
        if (getArguments() != null && getArguments().getBoolean("finish_activity_when_done") && activity != null) {
            activity.finish();
        } else if (activity != null) {
            navigateBack();
        }
    }

    @Override
    public void showLoading() {
        View view = getView();
        if (view != null) {
            // The view may be gone when the presenter reports, so the progress indicator is only
            // touched while it exists.
            view.findViewById(ViewIds.progressStatus).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        View view = getView();
        if (view != null) {
            view.findViewById(ViewIds.progressStatus).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down.
        presenter.attachView(null);
        super.onDestroyView();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
}
