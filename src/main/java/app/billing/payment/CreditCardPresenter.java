/*
 * Drives the credit-card payment screen by calling PaymentService and UserApi and pushing results
 * to a BillingPaymentView. showBillingAccount loads the billing account, stores its last
 * subscription in subscription2 and hands it to loadPaymentMethods. loadPaymentMethods then
 * decides what the screen shows from the fetched methods and that subscription. submitCreditCard
 * wraps the card, plan and discount into a new account via buildBillingAccount, sends it, and on
 * failure routes the error through handleSubmitError. Requests started by showBillingAccount,
 * updateEmail and submitCreditCard show the attached view's loading indicator, and the callback
 * that ends each chain hides it.
 */
package app.billing.payment;

import app.payment.PaymentsPresenter;

import app.dialogs.MessagesContract;

import com.lanlemex.starz.StarzApplication;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.CreditCardMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import account.service.PaymentService;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;

import app.manager.UserApi;

import events.MessageEvent;

import app.analytics.AnalyticsTracker;

import entitlement.EntitlementManager;

import reporting.Reporter;

import mvp.BasePresenter2;
import mvp.BaseView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class CreditCardPresenter extends PaymentsPresenter implements CreditCardPaymentView {
   /**
    * Receives the screen-specific results such as the card method, prompts and update
    * confirmations; loading is toggled on getAttachedView instead.
    */
   public BillingPaymentView view;
   public PaymentService paymentRepository;
   /**
    * Used only to read the geolocation country for the payment-method fetch.
    */
   public EntitlementManager profileRepository;
   public UserApi userRepository;
   /**
    * Analytics tracker, used only to log the generic error event when a card submission fails.
    */
   public AnalyticsTracker errorHandler;
   /**
    * Last subscription of the loaded billing account. It is null when the account or its list is
    * missing or the list is empty. It is set in showBillingAccount's success callback and read by
    * loadPaymentMethods.
    */
   public Subscription subscription2;

   public CreditCardPresenter(MessagesContract messages, User user, PaymentService paymentRepository, EntitlementManager profileRepository, UserApi userRepository, AnalyticsTracker errorHandler, BillingPaymentView view) {
      // The same collaborators go to the superclass and are also kept in this class's own fields,
      // which the methods here read. The three trailing arguments are passed as null.
      super(messages, user, paymentRepository, profileRepository, userRepository, view, null, null, null);
      this.paymentRepository = paymentRepository;
      this.profileRepository = profileRepository;
      this.userRepository = userRepository;
      this.errorHandler = errorHandler;
      this.view = view;
   }


   public final Subscription getSubscription2() {
      return this.subscription2;
   }

   public final void setSubscription(Subscription subscription) {
      this.subscription2 = subscription;
   }

   @Override
   public void showBillingAccount() {
      // Loading starts here and is hidden either by loadPaymentMethods' callbacks or by the
      // non-parsing failure branch below.
      BaseView baseView = (BaseView)this.getAttachedView();
      if (baseView != null) {
         baseView.showLoading();
      }

      PaymentService paymentService = this.paymentRepository;
      if (paymentService != null) {
         paymentService.loadBillingAccountCallback(false, false, new PaymentService.ResultCallback<BillingAccount>() {
            @Override
            public void onSuccess(BillingAccount billingAccount) {
               Subscription subscription;
               if (billingAccount != null) {
                  List<Subscription> subscriptions = billingAccount.getSubscriptions();
                  if (subscriptions != null) {
                     // lastOrNull picks the final entry and gives null for an empty list; for
                     // subscriptions [A, B] the stored value is B.
                     subscription = (Subscription)CollectionsKt.lastOrNull(subscriptions);
                  } else {
                     subscription = null;
                  }
               } else {
                  subscription = null;
               }

               // Stored first, so getSubscription2 hands the value just found to
               // loadPaymentMethods.
               CreditCardPresenter.this.setSubscription(subscription);
               CreditCardPresenter.this.loadPaymentMethods(CreditCardPresenter.this.getSubscription2());
            }


            @Override
            public void onFailure(FenvaTixError error) {
               ErrorCategory errorType;
               if (error != null) {
                  errorType = error.getErrorType();
               } else {
                  errorType = null;
               }

               // A parsing failure is not treated as fatal: the flow goes on to load payment
               // methods with whatever subscription2 held before, and loading stays on until that
               // fetch ends. Any other error, including a null one whose category is therefore
               // null, hides loading and shows the error.
               if (errorType != ErrorCategory.PARSING) {
                  BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
                  if (baseView != null) {
                     baseView.hideLoading();
                  }

                  BasePresenter2.showError$default((BasePresenter2)CreditCardPresenter.this, error, null, false, 0, 14, (Object)null);
               } else {
                  CreditCardPresenter.this.loadPaymentMethods(CreditCardPresenter.this.getSubscription2());
               }

            }
         });
      }

   }

   @Override
   public void showEmailRequired() {
      User user = this.getUser();
      CharSequence emailAddress;
      if (user != null) {
         emailAddress = user.getEmailAddress();
      } else {
         emailAddress = null;
      }

      boolean emailMissing;
      // A null user, a null address and an empty address all count as missing; when an address is
      // present nothing is shown.
      if (emailAddress != null && emailAddress.length() != 0) {
         emailMissing = false;
      } else {
         emailMissing = true;
      }

      if (emailMissing) {
         BillingPaymentView paymentView = this.view;
         if (paymentView != null) {
            paymentView.showEmailMissing();
         }
      }

   }

   @Override
   public void updateEmail(String newEmail) {
      Intrinsics.checkNotNullParameter(newEmail, "newEmail");
      BaseView baseView = (BaseView)this.getAttachedView();
      if (baseView != null) {
         baseView.showLoading();
      }

      UserApi userApi = this.userRepository;
      if (userApi != null) {
         // An empty string goes as the first argument and the new address as the second.
         userApi.signUp("", newEmail, new UserApi.Callback<User>() {
            @Override
            public void onSuccess(User user) {
               BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
               if (baseView != null) {
                  // On success, loading is hidden before the view is told the email changed; the
                  // returned user is not used.
                  baseView.hideLoading();
               }

               BillingPaymentView paymentView = CreditCardPresenter.this.getView();
               if (paymentView != null) {
                  paymentView.onEmailUpdated();
               }

            }

            @Override
            public void onFailure(FenvaTixError error) {
               BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
               if (baseView != null) {
                  baseView.hideLoading();
               }

               // On failure, the error is shown and the view gets no onEmailUpdated call.
               BasePresenter2.showError$default((BasePresenter2)CreditCardPresenter.this, error, null, false, 0, 14, (Object)null);
            }
         });
      }

   }

   @Override
   public void submitCreditCard(CreditCardMethod creditCardMethod, Integer paymentPlanId, String priceDiscount) {
      Intrinsics.checkNotNullParameter(creditCardMethod, "creditCardMethod");
      int paymentPlan;
      // With a null plan id the method returns without showing loading, sending anything or
      // notifying the view.
      if (paymentPlanId != null) {
         paymentPlan = paymentPlanId;
         BaseView baseView = (BaseView)this.getAttachedView();
         if (baseView != null) {
            baseView.showLoading();
         }

         BillingAccount billingAccount = this.buildBillingAccount(creditCardMethod, Integer.valueOf(paymentPlan), priceDiscount);
         PaymentService paymentService = this.paymentRepository;
         if (paymentService != null) {
            paymentService.updateBillingAccount(billingAccount, new PaymentService.ResultCallback<BillingAccount>() {
               @Override
               public void onSuccess(BillingAccount billingAccount) {
                  // Success only hides loading and confirms to the view; the returned account is
                  // ignored.
                  BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
                  if (baseView != null) {
                     baseView.hideLoading();
                  }

                  BillingPaymentView paymentView = CreditCardPresenter.this.getView();
                  if (paymentView != null) {
                     paymentView.onCardUpdated();
                  }

               }

               @Override
               public void onFailure(FenvaTixError fenvaTixError) {
                  Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                  BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
                  if (baseView != null) {
                     baseView.hideLoading();
                  }

                  // Order on failure: hide loading, refresh user settings, log a generic error
                  // event if a tracker is set, then let handleSubmitError choose the message
                  // shown.
                  CreditCardPresenter.this.refreshUserSettings();
                  AnalyticsTracker tracker = CreditCardPresenter.this.errorHandler;
                  if (tracker != null) {
                     tracker.sendEvent(new MessageEvent(MessageEvent.Name.ErrorMessageGeneric, (String)null, (String)null, MessageEvent.Type.Error, 6, null));
                  }

                  CreditCardPresenter.this.handleSubmitError(fenvaTixError);
               }
            });
         }
      }

   }

   public final void loadPaymentMethods(final Subscription subscription) {
      PaymentService paymentService = this.paymentRepository;
      if (paymentService != null) {
         EntitlementManager entitlementManager = this.profileRepository;
         Geolocation geolocation;
         String country;
         // The country comes from the entitlement manager's geolocation and is sent as null when
         // either of them is missing.
         if (entitlementManager != null && (geolocation = entitlementManager.getGeolocation()) != null) {
            country = geolocation.getCountry();
         } else {
            country = null;
         }

         paymentService.fetchPaymentMethodsV10(false, country, (PaymentService.ResultCallback) new PaymentService.ResultCallback<List<? extends PaymentMethodV10>>() {
            @Override
            public void onSuccess(List<? extends PaymentMethodV10> result) {
               // A null result list throws here. Otherwise loading is hidden before the list is
               // inspected, so every outcome below ends with it off.
               Intrinsics.checkNotNullParameter(result, "result");
               BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
               if (baseView != null) {
                  baseView.hideLoading();
               }

               // Only the first CREDIT_CARD method is shown; the method returns there.
               for (PaymentMethodV10 paymentMethod : result) {
                  if (Intrinsics.areEqual(paymentMethod.getPaymentType(), "CREDIT_CARD")) {
                     BillingPaymentView paymentView = CreditCardPresenter.this.getView();
                     if (paymentView != null) {
                        paymentView.showCreditCardMethod(paymentMethod);
                     }
                     return;
                  }
               }

               // When no CREDIT_CARD method is found, a non-null subscription leads to
               // showNoCreditCard and a null one to showAddCardPrompt.
               if (subscription != null) {
                  BillingPaymentView paymentView = CreditCardPresenter.this.getView();
                  if (paymentView != null) {
                     paymentView.showNoCreditCard();
                  }
               } else {
                  BillingPaymentView paymentView = CreditCardPresenter.this.getView();
                  if (paymentView != null) {
                     paymentView.showAddCardPrompt();
                  }
               }

            }


            @Override
            public void onFailure(FenvaTixError error) {
               BaseView baseView = (BaseView)CreditCardPresenter.this.getAttachedView();
               if (baseView != null) {
                  baseView.hideLoading();
               }

               // Failure hides loading and shows the error; unlike the other error calls in this
               // class, it passes true as the third argument.
               BasePresenter2.showError$default((BasePresenter2)CreditCardPresenter.this, error, null, true, 0, 10, (Object)null);
            }
         });
      }

   }

   public final void handleSubmitError(FenvaTixError fenvaTixError) {
      // Only error code 57000 with a non-null detail is matched against the detail text; any other
      // error goes to the generic showError below. The three phrases are tried in order and the
      // first match wins.
      if (fenvaTixError.getErrorCode() == 57000) {
         if (fenvaTixError.getErrorDetail() != null) {
            String details = fenvaTixError.getErrorDetail();
            Intrinsics.checkNotNullExpressionValue(details, "fenvaTixError.errorDetails");
            // This check is case-sensitive on the raw detail, while the later two run on a
            // lower-cased copy. A detail reading "Credit card number invalid" misses here and is
            // tested against the later phrases.
            if (StringsKt.contains(details, "credit card number", false)) {
               StarzApplication.Companion application = StarzApplication.Companion;
               // Each matched case shows a localized message and reports that same string as the
               // error type in the PAYMENTS section, under an error code specific to the case.
               BasePresenter2.showErrorMessage$default((BasePresenter2)this, application.getString(com.lanlemex.shoq.R.string.starz_esb_credit_card_number_error), null, false, 0, 14, (Object)null);
               Reporter.create().setSection(Reporter.AppSection.PAYMENTS).reportEvent(ErrorCode.ERROR_PAYMENTS_INVALID_CREDITCARD_NUMBER.getValue(), Reporter.ReportBuilder.create().setErrorType(application.getString(com.lanlemex.shoq.R.string.starz_esb_credit_card_number_error))).send();
            } else {
               String expirationDetails = fenvaTixError.getErrorDetail();
               Intrinsics.checkNotNullExpressionValue(expirationDetails, "fenvaTixError.errorDetails");
               String lowerExpirationDetails = expirationDetails.toLowerCase();
               Intrinsics.checkNotNullExpressionValue(lowerExpirationDetails, "this as java.lang.String).toLowerCase()");
               // Example: the detail "Card Expiration date invalid" becomes "card expiration date
               // invalid" and matches here. It shows expiration_error and reports
               // ERROR_PAYMENTS_GATEWAY_ERROR_422.
               if (StringsKt.contains(lowerExpirationDetails, "expiration", false)) {
                  StarzApplication.Companion application = StarzApplication.Companion;
                  BasePresenter2.showErrorMessage$default((BasePresenter2)this, application.getString(com.lanlemex.shoq.R.string.expiration_error), null, false, 0, 14, (Object)null);
                  Reporter.create().setSection(Reporter.AppSection.PAYMENTS).reportEvent(ErrorCode.ERROR_PAYMENTS_GATEWAY_ERROR_422.getValue(), Reporter.ReportBuilder.create().setErrorType(application.getString(com.lanlemex.shoq.R.string.expiration_error))).send();
               } else {
                  String paymentDetails = fenvaTixError.getErrorDetail();
                  Intrinsics.checkNotNullExpressionValue(paymentDetails, "fenvaTixError.errorDetails");
                  String lowerPaymentDetails = paymentDetails.toLowerCase();
                  Intrinsics.checkNotNullExpressionValue(lowerPaymentDetails, "this as java.lang.String).toLowerCase()");
                  // "Payment Information" in any letter case maps to the card-name message and the
                  // invalid-name-on-card code.
                  if (StringsKt.contains(lowerPaymentDetails, "payment information", false)) {
                     StarzApplication.Companion application = StarzApplication.Companion;
                     BasePresenter2.showErrorMessage$default((BasePresenter2)this, application.getString(com.lanlemex.shoq.R.string.starz_esb_credit_card_name_info_error), null, false, 0, 14, (Object)null);
                     Reporter.create().setSection(Reporter.AppSection.PAYMENTS).reportEvent(ErrorCode.ERROR_PAYMENTS_INVALID_NAME_CARD.getValue(), Reporter.ReportBuilder.create().setErrorType(application.getString(com.lanlemex.shoq.R.string.starz_esb_credit_card_name_info_error))).send();
                  }
               }
            }
         } else {
            BasePresenter2.showError$default((BasePresenter2)this, fenvaTixError, null, false, 0, 14, (Object)null);
         }
      } else {
         BasePresenter2.showError$default((BasePresenter2)this, fenvaTixError, null, false, 0, 14, (Object)null);
      }

   }

   public final BillingAccount buildBillingAccount(CreditCardMethod method, int paymentPlanId, String priceDiscount) {
      // Builds a fresh account holding exactly one payment method, the plan id and one
      // subscription of type SVOD; nothing from the loaded account is carried over.
      BillingAccount account = new BillingAccount();
      List<PaymentMethod> paymentMethods = new ArrayList<>();
      paymentMethods.add(method);
      account.setPaymentMethods(paymentMethods);
      account.setPaymentPlanId(paymentPlanId);
      List<Subscription> subscriptions = new ArrayList<>();
      Subscription subscription = new Subscription();
      subscription.setType("SVOD");
      boolean discountMissing;
      // The discount is set only when non-empty, so null and "" both leave it unset on the
      // subscription.
      if (priceDiscount != null && priceDiscount.length() != 0) {
         discountMissing = false;
      } else {
         discountMissing = true;
      }

      if (!discountMissing) {
         subscription.setPriceDiscount(priceDiscount);
      }

      subscriptions.add(subscription);
      account.setSubscriptions(subscriptions);
      return account;
   }

   public final BillingPaymentView getView() {
      return this.view;
   }

}
