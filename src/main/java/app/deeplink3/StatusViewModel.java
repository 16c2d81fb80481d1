/*
 * Shares an observable count that starts at zero and an observable fragment that starts with no
 * value. Each getter returns the same mutable object, so any holder can update it.
 */
package app.deeplink3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.base.BaseFragment;

public final class StatusViewModel extends ViewModel {
    public MutableLiveData<Integer> countLiveData = new MutableLiveData<>(0);
    public MutableLiveData<BaseFragment> statusLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> getCount() {
        return this.countLiveData;
    }

    public final MutableLiveData<BaseFragment> getStatus() {
        return this.statusLiveData;
    }
}
