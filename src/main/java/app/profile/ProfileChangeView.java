/*
 * Receives the presenter's password-check result and the change-success notice.
 */
package app.profile;

import mvp.BaseView;

public interface ProfileChangeView extends BaseView {
    void onPasswordChecked(boolean valid);

    void onChangeSuccess();
}
