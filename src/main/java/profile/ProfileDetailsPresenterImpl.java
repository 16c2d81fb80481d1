/*
 * Presents the user's profile. loadUser fetches the user and fills the view with first name, last
 * name and one contact item, and saveName sends an update holding just the new names. Both
 * requests show the loading indicator first, hide it in either callback, and pass failures to the
 * base presenter's error handling. The view is kept in a field that setView replaces, and every
 * callback reads it again, so results reach whichever view is set when they arrive, or none if it
 * was cleared.
 */
package profile;

import app.manager.UserApi;

import app.dialogs.MessagesContract;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;

import kotlin.jvm.internal.Intrinsics;

import mvp.BasePresenter2;
import mvp.BaseView;

public final class ProfileDetailsPresenterImpl extends BasePresenter2<ProfileDetailsView> implements ProfileDetailsPresenter {
    public final UserApi userRepository;
    public ProfileDetailsView view;

    public ProfileDetailsPresenterImpl(MessagesContract messagesContract, UserApi userRepository, ProfileDetailsView view) {
        // Mask 4 marks the third argument for its default value, so the null passed in that
        // position is not used.
        super(view, messagesContract, null, 4, null);
        this.userRepository = userRepository;
        this.view = view;
    }

    @Override
    public void saveName(String name, String lastName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        BaseView view2 = getView();
        if (view2 != null) {
            view2.showLoading();
        }
        // The update carries a new User with only the two names set and a new UserSettings with
        // nothing set here. How the other fields are treated is up to updateUser.
        User user = new User();
        UserSettings settings = new UserSettings();
        user.setFirstName(name);
        user.setLastName(lastName);
        user.setSettings(settings);
        UserApi userApiManager = this.userRepository;
        if (userApiManager != null) {
            userApiManager.updateUser(user, new UserApi.Callback<User>() {
                @Override
                public void onFailure(FenvaTixError e) {
                    BaseView view = ProfileDetailsPresenterImpl.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Mask 14 leaves the three arguments after the error at their defaults.
                    BasePresenter2.handleError$default(ProfileDetailsPresenterImpl.this, e, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(User user2) {
                    BaseView view = ProfileDetailsPresenterImpl.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // The view is read again instead of reusing the earlier local, so a view
                    // swapped during the request still gets the result.
                    ProfileDetailsView view2 = ProfileDetailsPresenterImpl.this.getView();
                    if (view2 != null) {
                        view2.onNameSaved();
                    }
                }
            });
        }
    }

    @Override
    public void loadUser() {
        BaseView view2 = getView();
        if (view2 != null) {
            view2.showLoading();
        }
        UserApi userApiManager = this.userRepository;
        if (userApiManager != null) {
            userApiManager.getUser(new UserApi.Callback<User>() {
                @Override
                public void onFailure(FenvaTixError e) {
                    BaseView view = ProfileDetailsPresenterImpl.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    BasePresenter2.handleError$default(ProfileDetailsPresenterImpl.this, e, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(User user) {
                    BaseView view = ProfileDetailsPresenterImpl.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    ProfileDetailsView view2 = ProfileDetailsPresenterImpl.this.getView();
                    User.UserPhones phones = null;
                    if (view2 != null) {
                        // A null user sets both names to null rather than skipping them.
                        view2.setFirstName(user != null ? user.getFirstName() : null);
                    }
                    ProfileDetailsView view3 = ProfileDetailsPresenterImpl.this.getView();
                    if (view3 != null) {
                        view3.setLastName(user != null ? user.getLastName() : null);
                    }
                    // Exactly one contact item is shown, by priority: the email when present,
                    // otherwise the mobile number, otherwise the no-contact state. For example, a
                    // user with both an email and a mobile number gets only setEmail.
                    if ((user != null ? user.getEmailAddress() : null) != null) {
                        ProfileDetailsView view4 = ProfileDetailsPresenterImpl.this.getView();
                        if (view4 != null) {
                            String emailAddress = user.getEmailAddress();
                            Intrinsics.checkNotNullExpressionValue(emailAddress, "user.emailAddress");
                            view4.setEmail(emailAddress);
                            return;
                        }
                        return;
                    } else if ((user != null ? user.getPhones() : phones) != null && user.getPhones().getMobile() != null) {
                        ProfileDetailsView view5 = ProfileDetailsPresenterImpl.this.getView();
                        if (view5 != null) {
                            // Both phones and the mobile number within it are checked for null
                            // above.
                            String mobile = user.getPhones().getMobile();
                            Intrinsics.checkNotNullExpressionValue(mobile, "user.phones.mobile");
                            view5.setMobile(mobile);
                            return;
                        }
                        return;
                    } else {
                        ProfileDetailsView view6 = ProfileDetailsPresenterImpl.this.getView();
                        if (view6 != null) {
                            view6.showNoContactInfo();
                            return;
                        }
                        return;
                    }
                }
            });
        }
    }

    /**
     * May return null after setView(null); every caller in this class checks for that.
     */
    public ProfileDetailsView getView() {
        return this.view;
    }

    @Override
    public void setView(ProfileDetailsView value) {
        this.view = value;
    }
}
