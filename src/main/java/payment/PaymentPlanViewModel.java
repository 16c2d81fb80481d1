/*
 * Supplies the payment plan screen's four benefit rows, each pairing a localized string from the
 * MessagesContract with an icon. Instances come from the companion's createFactory, whose factory
 * gives the same MessagesContract to every PaymentPlanViewModel it builds, whatever class is asked
 * for. A null MessagesContract is allowed and leaves every benefit text null, while the icons
 * stay.
 */
package payment;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.collections.CollectionsKt;
import app.dialogs.MessagesContract;
import app.payment4.PaymentPlanBenefits;
import app.ui.base.BaseViewModel;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class PaymentPlanViewModel extends BaseViewModel {
    public static final Companion companion = new Companion(null);

    public final MessagesContract resources;

    public PaymentPlanViewModel(@Nullable final MessagesContract res) {
        // Passes res to BaseViewModel, leaving its second argument at its default.
        super(res, null, 2, null);
        this.resources = res;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is not used.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call returns a new factory bound to the given messagesContract.
         */
        public final ViewModelProvider.Factory createFactory(MessagesContract messagesContract) {
            return new PlanViewModelFactory(messagesContract);
        }

        public final class PlanViewModelFactory implements ViewModelProvider.Factory {
            private final MessagesContract resources;

            public PlanViewModelFactory(@Nullable MessagesContract messagesContract) {
                this.resources = messagesContract;
            }

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                // modelClass is not checked: the factory always builds a PaymentPlanViewModel, so
                // it fits only requests for that class.
                return (T) new PaymentPlanViewModel(resources);
            }
        }

    }

    /**
     * Builds a new list on every call, always in the same order: text 1 with icon 1 up to text 4
     * with icon 4.
     */
    @NotNull
    public final List<PaymentPlanBenefits> getPlanInfoItems() {
        return CollectionsKt.listOf(new PaymentPlanBenefits(resources != null ? resources.getString(R.string.payment_plan_information_1) : null, R.drawable.payment_plan_information_icon_1),
                new PaymentPlanBenefits(resources != null ? resources.getString(R.string.payment_plan_information_2) : null, R.drawable.payment_plan_information_icon_2),
                new PaymentPlanBenefits(resources != null ? resources.getString(R.string.payment_plan_information_3) : null, R.drawable.payment_plan_information_icon_3),
                new PaymentPlanBenefits(resources != null ? resources.getString(R.string.payment_plan_information_4) : null, R.drawable.payment_plan_information_icon_4));
    }
}
