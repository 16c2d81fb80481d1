package app.manager;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;

import java.util.ArrayList;

import qc.k_2;

import uc.i_2;

public final class AddonSubscriptionLoader {
    /**
     * Bridges the callback-based getAddonSubscriptions into a continuation. A failure resumes with
     * null where success resumes with the list, so callers get null and never see the
     * FenvaTixError.
     */
    public static final Object fetchAddonSubscriptions(UserApi userApi, uc.d_2<? super ArrayList<AddonSubscription>> continuation) {
        i_2 cont = new i_2<>(vc.b.c(continuation));
        uc.d_2 safeContinuation = cont;
        userApi.getAddonSubscriptions(new UserApi.Callback<ArrayList<AddonSubscription>>() {

            @Override
            public void onSuccess(ArrayList<AddonSubscription> t) {
                uc.d_2<ArrayList<AddonSubscription>> continuation = safeContinuation;
                k_2.a_2 companion = k_2.a;
                continuation.resumeWith(k_2.a(t));
            }

            @Override
            public void onFailure(FenvaTixError e) {
                uc.d_2<ArrayList<AddonSubscription>> continuation = safeContinuation;
                k_2.a_2 companion = k_2.a;
                continuation.resumeWith(k_2.a(null));
            }
        });
        Object result = cont.b();
        if (result == vc.c.d()) {
            wc.h_2.c(continuation);
        }
        return result;
    }
}
