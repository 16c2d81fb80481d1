/*
 * Screen that shows the plans of the payment method held in an activity-wide PaymentViewModel and
 * lets the user pick one. Each emitted method is wrapped by PaymentMethodFactory and routed to
 * either the multiple plan view or a fresh list adapter. It is then handed to the presenter, which
 * calls back showPaymentMethod, showPopularPlan and showSelectedPlan. usesMultiplePlanView, set on
 * each emission, decides which of the two views those callbacks update. A pick arrives in
 * onPlanSelected, is recorded and reported, and goes through the presenter back to
 * showSelectedPlan, which posts it to the view model; in-app purchase methods then navigate on.
 */
package app.paymentplans;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.dialogs.MessagesContract;
import events.PlanSelectionEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.paymentmethod.PaymentMethodPresenter;
import app.prefs.MopDetailPrefs;
import app.resources2.SdkFacade;
import app.toolbar.MenuConfig;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.views.MultiplePlanView;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import payment.PaymentViewModel;
import payment.factory.PaymentMethodFactory;

public final class PaymentPlansFragment extends BaseFragment implements PaymentPlansAdapter.PlanSelectionListener, PaymentPlansContract {
    public PaymentViewModel viewModel;
    public PaymentPlansView presenter;
    public PaymentPlansAdapter planAdapter;
    /**
     * Null if the layout has no multiplePlanView, and each use checks for that.
     */
    public MultiplePlanView multiplePlanView;
    /**
     * Set on each payment method emission; true sends the show callbacks to multiplePlanView,
     * false sends them to planAdapter.
     */
    public boolean usesMultiplePlanView;

    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache10 = new LinkedHashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_plans;
    }

    @Override
    public MenuConfig createPlaceholderState() {
        MessagesContract messages = getMessagesProvider();
        // The title is null when no messages provider is available.
        return new MenuConfig.Builder().setTitle(messages != null ? messages.getString(R.string.payment_method_credit_card) : null).build();
    }

    @Override
    public boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this screen shares the payment method and the chosen plan
        // with other screens of that activity. It is created here so it exists before
        // onViewCreated observes it.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
    }

    /**
     * Runs for each payment method the view model emits. A null method, or a null result from the
     * factory, changes nothing. Otherwise the screen mode is chosen and the presenter gets the
     * method, which leads to the show callbacks below.
     */
    public static final void observePaymentMethod(PaymentPlansFragment this$0, Ref.ObjectRef paymentPlansRecyclerView, PaymentMethodV10 paymentMethodV10) {
        PaymentMethodPresenter descriptor;
        Integer planCount;
        PaymentPlansAdapter paymentPlansAdapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(paymentPlansRecyclerView, "$paymentPlansRecyclerView");
        if (paymentMethodV10 != null && (descriptor = new PaymentMethodFactory().createPaymentMethod(paymentMethodV10)) != null) {
            PaymentMethodV10 paymentMethod = descriptor.getPaymentMethod();
            List<PaymentPlan> paymentPlans = paymentMethod != null ? paymentMethod.getPaymentPlans() : null;
            // A null plan list leaves planCount null, and checkNotNull then throws.
            planCount = paymentPlans != null ? Integer.valueOf(paymentPlans.size()) : null;
            Intrinsics.checkNotNull(planCount);
            boolean showMultiplePlans = false;
            // The resource flag is read only when there is more than one plan, so a single plan
            // uses the list. For example, three plans with show_new_payment_plan true pick the
            // multiple plan view.
            if (planCount.intValue() > 1) {
                Activity activity = this$0.getActivity();
                // With no activity attached, the flag counts as false and the list is used.
                Resources resources = activity != null ? activity.getResources() : null;
                showMultiplePlans = resources != null && resources.getBoolean(R.bool.show_new_payment_plan);
            }
            // Several plans go to the multiple plan view when the flag is set, otherwise to the list
            if (showMultiplePlans) {
                this$0.usesMultiplePlanView = true;
                // The view is made visible before it is given messages and this fragment as its
                // plan listener.
                LinearLayout linearLayout = this$0.multiplePlanView;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                MultiplePlanView multiplePlanView = this$0.multiplePlanView;
                if (multiplePlanView != null) {
                    multiplePlanView.setMessageContract(this$0.getMessagesProvider());
                }
                MultiplePlanView multiplePlanView2 = this$0.multiplePlanView;
                if (multiplePlanView2 != null) {
                    multiplePlanView2.setPlanListener(this$0);
                }
            } else {
                this$0.usesMultiplePlanView = false;
                ((RecyclerView) paymentPlansRecyclerView.element).setVisibility(View.VISIBLE);
                Context context = this$0.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    MessagesContract messages = this$0.getMessagesProvider();
                    Intrinsics.checkNotNull(messages);
                    // A new adapter per emission replaces any earlier one. Without a context the
                    // adapter is null, and the list is given no adapter.
                    paymentPlansAdapter = new PaymentPlansAdapter(context, messages);
                } else {
                    paymentPlansAdapter = null;
                }
                this$0.planAdapter = paymentPlansAdapter;
                ((RecyclerView) paymentPlansRecyclerView.element).setLayoutManager(new LinearLayoutManager(this$0.getContext()));
                ((RecyclerView) paymentPlansRecyclerView.element).setAdapter(this$0.planAdapter);
                ((RecyclerView) paymentPlansRecyclerView.element).setNestedScrollingEnabled(false);
                PaymentPlansAdapter paymentPlansAdapter2 = this$0.planAdapter;
                if (paymentPlansAdapter2 != null) {
                    // Holders get the listener the adapter holds when each holder is created, so
                    // it is set right after the adapter is attached.
                    paymentPlansAdapter2.setPlanSelectionListener(this$0);
                }
            }
            PaymentPlansView paymentPlansView = this$0.presenter;
            if (paymentPlansView != null) {
                // The presenter receives the method from the descriptor, not the raw emission. It
                // calls back into showPaymentMethod and the plan callbacks, which read the
                // usesMultiplePlanView value set above.
                paymentPlansView.onPaymentMethodReady(descriptor.getPaymentMethod(), descriptor);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Created before the observer is registered, so the presenter exists when the first method
        // arrives.
        this.presenter = new PaymentPlansPresenter(getMessagesProvider(), this);
        // The holder carries the list view into the static observePaymentMethod on each emission.
        Ref.ObjectRef paymentPlansRecyclerView = new Ref.ObjectRef();
        paymentPlansRecyclerView.element = view.findViewById(R.id.paymentPlansRecyclerView);
        this.multiplePlanView = (MultiplePlanView) view.findViewById(R.id.multiplePlanView);
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            paymentViewModel = null;
        }
        // Observed with the view's lifecycle, so emissions stop when the view is destroyed, and a
        // new view registers a new observer.
        paymentViewModel.getPaymentMethod().observe(getViewLifecycleOwner(), paymentMethodV10 ->
            PaymentPlansFragment.observePaymentMethod(PaymentPlansFragment.this, paymentPlansRecyclerView, paymentMethodV10));
    }

    @Override
    public void clearViewCache() {
        this.viewCache10.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base class has torn down the view.
        clearViewCache();
    }

    @Override
    public void onPlanSelected(PaymentPlan paymentPlan) {
        PaymentMethodV10 paymentMethodV10;
        Intrinsics.checkNotNullParameter(paymentPlan, "paymentPlan");
        // Builds the mop detail as method name, underscore, duration and time unit. For example, a
        // method named Card with duration 3 and a unit printing as M gives Card_3M; a missing name
        // appends the text null.
        StringBuilder stringBuilder = new StringBuilder();
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            paymentViewModel = null;
        }
        LiveData paymentMethod = paymentViewModel.getPaymentMethod();
        String name = (paymentMethod == null || (paymentMethodV10 = (PaymentMethodV10) paymentMethod.getValue()) == null) ? null : paymentMethodV10.getName();
        stringBuilder.append(name);
        stringBuilder.append('_');
        stringBuilder.append(paymentPlan.getPackageDuration());
        stringBuilder.append(paymentPlan.getPackageTimeUnit());
        String mopDetail = stringBuilder.toString();
        SdkFacade sdkFacade = getSdkFacade();
        // getWatchlistManager supplies the prefs object that stores the mop detail; nothing is
        // stored without an SDK facade.
        MopDetailPrefs mopDetailPrefs = sdkFacade != null ? sdkFacade.getWatchlistManager() : null;
        if (mopDetailPrefs != null) {
            mopDetailPrefs.setMopDetail(mopDetail);
        }
        // The event carries the plan's display name together with the same mop detail string.
        addCallback(new PlanSelectionEvent(paymentPlan.getDisplayName(), mopDetail));
        PaymentPlansView paymentPlansView = this.presenter;
        if (paymentPlansView != null) {
            // The presenter answers through showSelectedPlan, so the plan is posted to the view
            // model and marked before any navigation below.
            paymentPlansView.onPlanSelected(paymentPlan);
        }
        // A plan chosen among Google Play's is bought on Play.
        if (paymentMethod != null && paymentMethod.getValue() instanceof InAppPurchaseMethodV10) {
            FragmentKt.findNavController(this).navigate(ViewIds.paymentsGoogle);
        }
    }

    @Override
    public void showSelectedPlan(PaymentPlan paymentPlan) {
        Intrinsics.checkNotNullParameter(paymentPlan, "paymentPlan");
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            paymentViewModel = null;
        }
        // postValue sets the shared chosen plan asynchronously, whichever view is showing the
        // plans.
        paymentViewModel.getPaymentPlan().postValue(paymentPlan);
        // Only the view in use is updated; the other one is left alone.
        if (this.usesMultiplePlanView) {
            MultiplePlanView multiplePlanView = this.multiplePlanView;
            if (multiplePlanView != null) {
                multiplePlanView.setPlanSelection(paymentPlan);
                return;
            }
            return;
        }
        PaymentPlansAdapter paymentPlansAdapter = this.planAdapter;
        if (paymentPlansAdapter != null) {
            paymentPlansAdapter.setSelectedPlan(paymentPlan);
        }
    }

    @Override
    public void showPopularPlan(PaymentPlan paymentPlan) {
        Intrinsics.checkNotNullParameter(paymentPlan, "paymentPlan");
        // Same routing as showSelectedPlan, but without touching the view model.
        if (this.usesMultiplePlanView) {
            MultiplePlanView multiplePlanView = this.multiplePlanView;
            if (multiplePlanView != null) {
                multiplePlanView.setPlanPopular(paymentPlan);
                return;
            }
            return;
        }
        PaymentPlansAdapter paymentPlansAdapter = this.planAdapter;
        if (paymentPlansAdapter != null) {
            paymentPlansAdapter.setPopularPlan(paymentPlan);
        }
    }

    @Override
    public void showPaymentMethod(PaymentMethodV10 paymentMethod, PaymentMethodPresenter descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.usesMultiplePlanView) {
            MultiplePlanView multiplePlanView = this.multiplePlanView;
            if (multiplePlanView != null) {
                PaymentViewModel paymentViewModel = this.viewModel;
                if (paymentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    paymentViewModel = null;
                }
                // The multiple plan view gets the view model itself rather than the descriptor,
                // while the list adapter keeps the descriptor for binding.
                multiplePlanView.setPaymentMethod(paymentMethod, paymentViewModel);
                return;
            }
            return;
        }
        PaymentPlansAdapter paymentPlansAdapter = this.planAdapter;
        if (paymentPlansAdapter != null) {
            paymentPlansAdapter.setPaymentMethod(paymentMethod, descriptor);
        }
    }
}
