/*
 * A ViewModel holding a mutable, insertion-ordered map of addon strings; getAddons returns that
 * same map instance.
 */
package payment;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddonsViewModel extends ViewModel {
    public Map<String, String> addons = new LinkedHashMap<>();

    public final Map<String, String> getAddons() {
        return addons;
    }
}
