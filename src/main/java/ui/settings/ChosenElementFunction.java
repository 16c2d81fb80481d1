/*
 * Kotlin function object bound to a SettingsAdapter. It turns a one-argument call into
 * setChosenElement on that adapter, so a view holder can report the row it clicked.
 */
package ui.settings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class ChosenElementFunction extends FunctionReferenceImpl implements Function1 {
    public ChosenElementFunction(Object obj) {
        super(1, obj, SettingsAdapter.class, "setChosenElement", "setChosenElement(I)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to Number, so any other type throws ClassCastException.
        setChosenElement2(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void setChosenElement2(int i) {
        ((SettingsAdapter) this.receiver).setChosenElement(i);
    }
}
