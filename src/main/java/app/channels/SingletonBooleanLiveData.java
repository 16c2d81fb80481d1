/*
 * One shared Boolean LiveData; post uses postValue, so any thread may call it.
 */
package app.channels;

import androidx.lifecycle.LiveData;

public final class SingletonBooleanLiveData extends LiveData<Boolean> {
    public static final SingletonBooleanLiveData INSTANCE = new SingletonBooleanLiveData();

    public final void post(boolean status) {
        this.postValue(status);
    }
}
