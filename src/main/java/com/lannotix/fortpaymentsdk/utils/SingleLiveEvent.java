/*
 * Lets observers see each setValue at most once. setValue raises the pending flag before it
 * publishes the value. The wrapped observer clears the flag with compareAndSet before it passes
 * the value on. A redelivery on a lifecycle restart therefore finds the flag cleared and is
 * dropped, and only the first observer to run sees the value.
 */
package com.lannotix.fortpaymentsdk.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData whose value reaches its observer once: one set, one delivery.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
