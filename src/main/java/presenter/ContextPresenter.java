/*
 * Presenter that opens a preference-backed session store for the given context and refreshes its
 * last-active time on every HttpRequest event it receives.
 */
package presenter;

import app.core.BasePresenter;

import android.content.Context;

import app.network2.HttpRequest;
import app.session.PreferenceSessionStore;
import app.session.SessionStore;

public class ContextPresenter extends BasePresenter {

    public SessionStore store;

    public ContextPresenter(Context context) {
        super();
        store = new PreferenceSessionStore(context);
        initialize();
    }

    @Override
    public void onEvent(HttpRequest httpRequest) {
        this.store.updateLastActive();
    }

}
