/*
 * Base ViewModel that owns a Store and an optional MessagesContract view, and turns any error
 * value into a showError call on that view. A cleared model drops its view, so errors raised after
 * that are ignored.
 */
package app.ui.base;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModel;

import app.dialogs.MessagesContract;
import app.errors.ErrorCategory;
import app.resources2.StringIds;

import com.fenvatix.sdk.exception.FenvaTixError;

import kotlin.jvm.internal.DefaultConstructorMarker;

import store.DefaultStore;
import store.Store;

public abstract class BaseViewModel extends ViewModel {

    public MessagesContract view;

    public final Store dispatchers;

    /**
     * Bit 2 of mask selects a new DefaultStore in place of dispatchers: mask 2 ignores the passed
     * store, and mask 0 keeps it. marker is never read.
     */
    public BaseViewModel(MessagesContract view, Store dispatchers, int mask, DefaultConstructorMarker marker) {
        this(view, (mask & 2) != 0 ? new DefaultStore() : dispatchers);
    }

    public BaseViewModel(MessagesContract view, Store dispatchers) {
        super();
        this.view = view;
        this.dispatchers = dispatchers;
    }

    public final void showError(Object anything,
                                DialogInterface.OnDismissListener listener,
                                boolean cancelable, int titleId) {
        if (anything instanceof FenvaTixError) {
            var error = ((FenvaTixError) anything);
            // A network error whose key is null or empty shows the network_error string instead of
            // a key.
            if (error.getErrorType() == ErrorCategory.NETWORK
                    && (error.getErrorKey() == null || error.getErrorKey().length() == 0)) {
                if (view != null) {
                    // We use a default error message
                    view.showError(StringIds.network_error, listener, cancelable, titleId);
                }
                return;
            }

            if (view != null) {
                String errorKey = error.getErrorKey();
                // A null key is sent as 0.
                view.showError(errorKey != null ? errorKey : 0, listener, cancelable, titleId);
            }
        } else {
            if (view != null) {
                // Any other value goes to the view as given, with null replaced by 0.
                view.showError(anything == null ? 0 : anything, listener, cancelable, titleId);
            }
        }
    }


    @Override
    public void onCleared() {
        super.onCleared();
        // The store is destroyed before the view is released; after this, showError reaches no
        // view.
        dispatchers.onDestroy();
        view = null;
    }

    // Fills in the defaults selected by the mask bits: listener, cancelable and titleId
    public static void showErrorWithDefaults(BaseViewModel viewModel, Object anything,
                                             DialogInterface.OnDismissListener listener,
                                             boolean cancelable, int titleId, int mask, Object superCall) {
        // A non-null superCall is rejected before any default is applied.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
        }
        // Bits 2, 4 and 8 reset listener to null, cancelable to false and titleId to -1. Bit 1 is
        // never checked, so anything is always passed through. For mask 6 the listener becomes
        // null and cancelable false, while the given titleId stays.
        viewModel.showError(anything, (mask & 2) != 0 ? null : listener, (mask & 4) != 0 ? false : cancelable,
                (mask & 8) != 0 ? -1 : titleId);
    }
}
