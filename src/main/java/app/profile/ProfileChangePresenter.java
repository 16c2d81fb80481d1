/*
 * Declares the profile actions a view can request: a password change, an email change and a
 * current-password check.
 */
package app.profile;

import mvp.BasePresenter;

public interface ProfileChangePresenter extends BasePresenter {
    void changePassword(String oldPass, String newPass, boolean checkExisting);

    void changeEmail(String oldEmail, String newEmail);


    void checkCurrentPassword(String currentPass);
}
