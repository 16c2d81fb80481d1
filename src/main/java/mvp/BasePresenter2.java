package mvp;

import android.content.DialogInterface;

import app.dialogs.MessagesContract;
import app.errors.ErrorCategory;
import app.resources2.StringIds;

import com.fenvatix.sdk.exception.FenvaTixError;

import kotlin.jvm.internal.DefaultConstructorMarker;

import store.DefaultStore;
import store.Store;

/**
 * Base presenter: holds the view it drives, the messages that show its dialogs and the Store whose
 * scopes it runs on. Errors go to the messages as their translation key, like
 * app.ui.base.BaseViewModel does.
 */
public abstract class BasePresenter2<V extends BaseView> implements BasePresenter {

    private V view;

    private MessagesContract messages;

    private final Store store;

    public BasePresenter2(V view, MessagesContract messages, Store store) {
        this.view = view;
        this.messages = messages;
        this.store = store;
    }

    public BasePresenter2(V view, MessagesContract messages) {
        this(view, messages, new DefaultStore());
    }

    /**
     * Mask bit 4 swaps the given store for a new DefaultStore; the marker is ignored.
     */
    public BasePresenter2(V view, MessagesContract messages, Store store, int mask, DefaultConstructorMarker marker) {
        this(view, messages, (mask & 4) != 0 ? new DefaultStore() : store);
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        setView(view);
    }

    public V currentView() {
        return getView();
    }

    public V getAttachedView() {
        return getView();
    }

    /** The store whose scope the presenter's coroutines run in. */
    public Store getCoroutinesDispatcherProvider() {
        return store;
    }

    public MessagesContract getMessages() {
        return messages;
    }

    public MessagesContract getMessagesContract() {
        return messages;
    }

    public MessagesContract getMessagesProvider() {
        return messages;
    }

    public MessagesContract getNavigator() {
        return messages;
    }

    public MessagesContract getMessageView() {
        return messages;
    }

    /**
     * The messages, which also give the presenter its strings.
     */
    public MessagesContract context() {
        return messages;
    }

    /**
     * Destroys the store and drops the view (through attachView, so a presenter that keeps its
     * own view drops it too) and the messages: later answers reach no view and errors show
     * nothing.
     */
    @Override
    public void onDestroy() {
        store.onDestroy();
        attachView(null);
        messages = null;
    }

    public final void showError(Object error) {
        showError(error, null, false, -1);
    }

    public final void showError(Object error, DialogInterface.OnDismissListener listener) {
        showError(error, listener, false, -1);
    }

    /**
     * A FenvaTixError is shown by its translation key, a network error without one as the generic
     * network message; anything else (a string, a string id) is shown as it is. A critical error
     * closes the screen when dismissed. Nothing is shown without messages.
     */
    public final void showError(Object error, DialogInterface.OnDismissListener listener,
                                boolean critical, int logoResId) {
        if (messages == null) {
            return;
        }
        if (error instanceof FenvaTixError) {
            FenvaTixError fenvaTixError = (FenvaTixError) error;
            String errorKey = fenvaTixError.getErrorKey();
            if (fenvaTixError.getErrorType() == ErrorCategory.NETWORK && (errorKey == null || errorKey.length() == 0)) {
                messages.showError(StringIds.network_error, listener, critical, logoResId);
            } else {
                messages.showError(errorKey != null ? errorKey : 0, listener, critical, logoResId);
            }
        } else {
            messages.showError(error == null ? 0 : error, listener, critical, logoResId);
        }
    }

    /**
     * Fills in the defaults selected by the mask bits: listener 2 (null), critical 4 (false),
     * logoResId 8 (-1). A non-null marker throws.
     */
    public static void showError$default(BasePresenter2 presenter, Object error, DialogInterface.OnDismissListener listener,
                                         boolean critical, int logoResId, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
        }
        presenter.showError(error, (mask & 2) != 0 ? null : listener, (mask & 4) == 0 && critical,
                (mask & 8) != 0 ? -1 : logoResId);
    }

    // The same helper under the other names that callers use.
    public static void showError(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }

    public static void handleError(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }

    public static void handleError$default(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }

    public static void showErrorMessage(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }

    public static void showErrorMessage$default(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }

    public static void showMessage(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }

    public static void showMessage$default(BasePresenter2 p, Object e, DialogInterface.OnDismissListener l, boolean c, int t, int mask, Object marker) {
        showError$default(p, e, l, c, t, mask, marker);
    }
}
