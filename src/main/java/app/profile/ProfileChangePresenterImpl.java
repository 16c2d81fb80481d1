/*
 * Presenter that sends profile changes to a UserApi and reports the results back to the view.
 * changePassword and changeEmail first show loading and then call the repository. On success they
 * hide loading and signal onChangeSuccess; on failure they hide loading and pass the error to the
 * base handler. checkCurrentPassword only reports true or false. Callbacks read the view field
 * when they fire, so they reach whatever view attachView last set.
 */
package app.profile;

import app.dialogs.MessagesContract;
import app.manager.UserApi;
import mvp.BasePresenter2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;

public final class ProfileChangePresenterImpl extends BasePresenter2<ProfileChangeView> implements ProfileChangePresenter {
   /**
    * May be null, in which case every request sends nothing.
    */
   public final UserApi userRepository;
   /**
    * Replaced by attachView and read by each callback at the moment it runs.
    */
   public ProfileChangeView view;

   public ProfileChangePresenterImpl(MessagesContract messagesManager, UserApi userRepository, ProfileChangeView view) {
      super(view, messagesManager, null, 4, null);
      this.userRepository = userRepository;
      this.view = view;
   }

   public ProfileChangeView getView() {
      return this.view;
   }

   @Override
   public void attachView(ProfileChangeView view) {
      this.view = view;
   }

   @Override
   public void changePassword(String oldPass, String newPass, boolean deactivateConsentAgreements) {
      ProfileChangeView statusView = this.getView();
      if (statusView != null) {
         statusView.showLoading();
      }

      UserApi repo = this.userRepository;
      if (repo != null) {
         repo.updateCredentials(oldPass, newPass, deactivateConsentAgreements, new UserApi.Callback<User>() {
            @Override
            public void onSuccess(User result) {
               ProfileChangeView statusView = ProfileChangePresenterImpl.this.getView();
               if (statusView != null) {
                  statusView.hideLoading();
               }

               ProfileChangeView updateView = ProfileChangePresenterImpl.this.getView();
               if (updateView != null) {
                  updateView.onChangeSuccess();
               }

            }

            @Override
            public void onFailure(FenvaTixError error) {
               ProfileChangeView refreshView = ProfileChangePresenterImpl.this.getView();
               if (refreshView != null) {
                  refreshView.hideLoading();
               }

               // Loading is hidden first, then the error goes to the base handleError$default.
               BasePresenter2.handleError$default(ProfileChangePresenterImpl.this, error, null, false, 0, 14, null);
            }
         });
      }

   }

   @Override
   public void changeEmail(String oldEmail, String newEmail) {
      ProfileChangeView statusView = this.getView();
      if (statusView != null) {
         statusView.showLoading();
      }

      UserApi repo = this.userRepository;
      if (repo != null) {
         // The email change goes through the repository's signUp call with the old and new email.
         repo.signUp(oldEmail, newEmail, new UserApi.Callback<User>() {
            @Override
            public void onSuccess(User result) {
               ProfileChangeView statusView = ProfileChangePresenterImpl.this.getView();
               if (statusView != null) {
                  statusView.hideLoading();
               }

               ProfileChangeView updateView = ProfileChangePresenterImpl.this.getView();
               if (updateView != null) {
                  updateView.onChangeSuccess();
               }

            }

            @Override
            public void onFailure(FenvaTixError error) {
               ProfileChangeView refreshView = ProfileChangePresenterImpl.this.getView();
               if (refreshView != null) {
                  refreshView.hideLoading();
               }

               BasePresenter2.handleError$default(ProfileChangePresenterImpl.this, error, null, false, 0, 14, null);
            }
         });
      }

   }

   @Override
   public void checkCurrentPassword(String currentPass) {
      UserApi repo = this.userRepository;
      if (repo != null) {
         // Uses resetPassword with the entered password; success reports true, and any failure
         // reports false, with no loading indicator and no error handling.
         repo.resetPassword(currentPass, new UserApi.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
               ProfileChangeView callbackView = ProfileChangePresenterImpl.this.getView();
               if (callbackView != null) {
                  callbackView.onPasswordChecked(true);
               }

            }

            @Override
            public void onFailure(FenvaTixError error) {
               ProfileChangeView errorView = ProfileChangePresenterImpl.this.getView();
               if (errorView != null) {
                  errorView.onPasswordChecked(false);
               }

            }
         });
      }

   }
}
