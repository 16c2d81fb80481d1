/*
 * Singleton boolean LiveData whose postVisibility posts the value to itself and forwards the same
 * value to SingletonBooleanLiveData.
 */
package app.home;

import androidx.lifecycle.LiveData;

import app.channels.SingletonBooleanLiveData;

public final class VisibilityLiveData extends LiveData<Boolean> {
    public static final VisibilityLiveData INSTANCE = new VisibilityLiveData();

    public final void postVisibility(boolean visible) {
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        postValue(visible);
        SingletonBooleanLiveData.INSTANCE.post(visible);
    }
}
