/*
 * Presenter that loads the user's payment subscription and tells the SubscriptionStatusView
 * whether to show add-ons. The country comes from the geolocation provider when one is available,
 * and the fetch runs asynchronously. On success, add-ons are shown only when the add-on list is
 * non-empty; on failure they are hidden. The view is set by the constructor and by attachView and
 * read through getView, and every callback checks it for null.
 */
package ui.settings;

import app.dialogs.MessagesContract;

import account.service.PaymentService;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;

import kotlin.jvm.internal.Intrinsics;

import entitlement.EntitlementManager;

import java.util.Collection;

import mvp.BaseView;
import mvp.BasePresenter2;

public final class SubscriptionPresenter extends BasePresenter2<SubscriptionStatusView> implements SubscriptionView {

    public PaymentService paymentService;
    public EntitlementManager geolocationProvider;
    public SubscriptionStatusView view;

    public SubscriptionPresenter(MessagesContract navigator, PaymentService paymentService,EntitlementManager geolocationProvider, SubscriptionStatusView view) {
        super(view, navigator, null, 4, null);
        this.paymentService = paymentService;
        this.geolocationProvider = geolocationProvider;
        this.view = view ;
    }

    @Override
    public void loadSubscriptionStatus() {
        // This runs before the fetch. Both result callbacks then call hideLoading.
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        PaymentService service = this.paymentService;
        if (service != null) {
            EntitlementManager provider = this.geolocationProvider;
            Geolocation geolocation;
            String country;
            // With no provider or no geolocation, the fetch runs with a null country.
            if (provider != null && (geolocation = provider.getGeolocation()) != null) {
                country = geolocation.getCountry();
            } else {
                country = null;
            }

            service.fetchPaymentSubscriptionAsync(false, country, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
                @Override
                public void onSuccess(PaymentSubscriptionResponse s) {

                    // A null response throws here before the loading indicator is hidden.
                    Intrinsics.checkNotNullParameter(s, "subs");
                    BaseView view = SubscriptionPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    Collection<?> addonSubscriptionList = s.getAddonSubscriptionList();
                    // Example: a null or empty add-on list gives showAddons(false); a list with
                    // one entry gives showAddons(true).
                    if ((addonSubscriptionList == null || addonSubscriptionList.isEmpty() ? 1 : 0) != 0) {
                        SubscriptionStatusView view2 = SubscriptionPresenter.this.getView();
                        if (view2 != null) {
                            view2.showAddons(false);
                        }
                    } else {
                        SubscriptionStatusView view3 = SubscriptionPresenter.this.getView();
                        if (view3 != null) {
                            view3.showAddons(true);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView view = SubscriptionPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // A failed fetch is treated the same as having no add-ons.
                    SubscriptionStatusView view2 = SubscriptionPresenter.this.getView();
                    if (view2 != null) {
                        view2.showAddons(false);
                    }

                }

            });
        }
    }

    /**
     * Returns this class's own field, so callbacks see whatever view was attached last.
     */
    public SubscriptionStatusView getView() {
        return this.view;
    }

    @Override
    public void attachView(SubscriptionStatusView view) {
        // The callbacks read the view when they finish, so a view attached while a fetch is
        // running still gets the result.
        this.view = view;
    }
}
