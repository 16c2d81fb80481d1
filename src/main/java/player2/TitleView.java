/*
 * View contract for a title screen: showing loading and errors, finishing, showing an episode, a
 * title or its details, and listing payment subscriptions next to one given subscription.
 */
package player2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.util.List;

import mvp.BaseView;

public interface TitleView extends BaseView {
    void showLoading();

    void showError(FenvaTixError error);

    void finish();

    void showEpisode(Episode episode);

    void showTitle(Title title);

    void showTitleDetails(Title title);

    void showSubscriptions(PaymentSubscriptionV10 subscriptionV10, List<? extends PaymentSubscriptionV10> subscriptions);
}
