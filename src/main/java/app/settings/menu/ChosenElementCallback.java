package app.settings.menu;

import cd.l_2;

import app.collections.k_2;

import qc.q_2;

/**
 * Forwards an int to setChosenElement on the given adapter, which must be a SettingsMenuAdapter.
 */
public final class ChosenElementCallback extends k_2 implements l_2 {
  public ChosenElementCallback(Object adapter) {
    super(1, adapter, SettingsMenuAdapter.class, "setChosenElement", "setChosenElement(I)V", 0);
  }

  public final void setChosenElement(int p0) {
    ((SettingsMenuAdapter) receiver).setChosenElement(p0);
  }

  @Override
  public Object invoke(Object value) {
    this.setChosenElement(((Number) value).intValue());
    return q_2.a;
  }
}
