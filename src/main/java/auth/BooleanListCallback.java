/*
 * Callback that receives a list of Boolean results in a single call.
 */
package auth;

import java.util.List;

public interface BooleanListCallback {
    void accept(List<Boolean> response);
}
