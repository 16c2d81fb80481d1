package ui.settings;

import cd.l_2;

import app.collections.k_2;

import qc.q_2;

/**
 * Wraps the adapter as a one-argument callback, so a clicked row can set the chosen position.
 */
public final class ChosenElementFunction extends k_2 implements l_2 {
    public ChosenElementFunction(Object obj) {
        super(1, obj, SettingsAdapter.class, "setChosenElement", "setChosenElement(I)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The position arrives boxed. It is unboxed to int before being forwarded.
        setChosenElement2(((Number) obj).intValue());
        return q_2.a;
    }

    public final void setChosenElement2(int i) {
        ((SettingsAdapter) this.receiver).setChosenElement(i);
    }
}
