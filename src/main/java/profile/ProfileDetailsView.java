/*
 * Display operations the profile presenter calls: names, one contact item or the no-contact state,
 * and confirmation that a name was saved.
 */
package profile;

import mvp.BaseView;

public interface ProfileDetailsView extends BaseView {
    void onNameSaved();

    void setEmail(String email);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setMobile(String mobile);

    void showNoContactInfo();
}
