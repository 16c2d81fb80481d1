/*
 * Presenter contract for loading the user profile and saving first and last names.
 */
package profile;

import mvp.BasePresenter;

public interface ProfileDetailsPresenter extends BasePresenter {
    void loadUser();

    void saveName(String firstName, String lastName);
}
