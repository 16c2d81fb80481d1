/*
 * Kotlin function reference wrapping SettingsMenuAdapter.setChosenElement, so view holders can
 * report a chosen row index through a Function1.
 */
package app.settings.menu;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class ChosenElementCallback extends FunctionReferenceImpl implements Function1 {
  public ChosenElementCallback(Object adapter) {
    super(1, adapter, SettingsMenuAdapter.class, "setChosenElement", "setChosenElement(I)V", 0);
  }

  public final void setChosenElement(int p0) {
    ((SettingsMenuAdapter) receiver).setChosenElement(p0);
  }

  @Override
  public Object invoke(Object value) {
    // Unboxes the Number argument to int and returns Unit, as Function1 requires.
    this.setChosenElement(((Number) value).intValue());
    return Unit.INSTANCE;
  }
}
