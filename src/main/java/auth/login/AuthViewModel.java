package auth.login;

import app.util2.ConsumableEvent;

import od.e_2;

/**
 * Login and phone-code actions, with state exposed as consumable events.
 */
public interface AuthViewModel {
    void login(String email, String password);

    void sendCode(String phone);

    e_2<ConsumableEvent<AuthState>> getState();
}
