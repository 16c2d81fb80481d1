/*
 * A ViewModel keeping one nullable Boolean across configuration changes; it stays null until
 * setValue is called.
 */
package payment;

import androidx.lifecycle.ViewModel;

public final class BooleanViewModel extends ViewModel {
    public Boolean value;

    public final Boolean getValue() {
        return value;
    }

    public final void setValue(final Boolean value) {
        this.value = value;
    }
}
