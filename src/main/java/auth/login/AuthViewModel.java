/*
 * Contract for an authentication view model. login and sendCode start work, and getState exposes
 * results as AuthState values wrapped in consumable events.
 */
package auth.login;

import app.util2.ConsumableEvent;

import kotlinx.coroutines.flow.StateFlow;

public interface AuthViewModel {
    void login(String email, String password);

    void sendCode(String phone);

    StateFlow<ConsumableEvent<AuthState>> getState();
}
