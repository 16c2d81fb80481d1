/*
 * Inflates three bottom banners when constructed: a guest sign-in/sign-up banner, an
 * inactive-subscription activation banner and a consumption-addon banner. showBanner then picks
 * one from the account status, the subscription's configuration and the user's entitlements. It
 * fills that banner's text and click handlers, and adds it to the bottom container inside
 * layoutContainer. The fields currentBanner, bannerHeight and layoutListening are shared state:
 * reset clears them, attachBanner sets them, and addLayoutListener registers the keyboard-hiding
 * listener only after a banner was attached. The measured banner height is posted to the
 * StatusViewModel's count, and clearing the banner posts 0.
 */
package app.deeplink3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import addon.validation.AddonBillingListener;
import addon.validation.AddonsValidationPresenter;

import app.analytics.AnalyticsTracker;

import app.billing.util.SubscriptionLabels;
import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.nav.ClickBinder;
import app.resources2.SdkFacade;
import app.signup.SignUpNavigator;
import app.subscription.view.SubscriptionViewHelper;
import app.theme.BaseTheme;
import app.theme.ThemeFactory;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import entitlement.EntitlementManager;

import events.ActivateSubscriptionEvent;
import events.SubscriptionDetailsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import login.LoginNavigator;

import account.service.PaymentService;

import ui.subscriptions.customsubscription.CustomSubInfoPopupKt;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Shows the bottom banners for guest users, inactive subscriptions and custom addons.
 */
public final class SubscriptionBannerManager {
    public final Activity activity;
    public final View layoutContainer;
    public final SdkFacade navigator;
    public final PaymentService accountState;
    public final EntitlementManager catalogData;
    public final ConfigProvider pricingData;
    public final UserApi accessState;
    public final MessagesContract localizer;
    /**
     * Unlike the other collaborators this one is mutable. Every analytics call in the click
     * handlers checks it for null first, so a null listener only drops events.
     */
    public AnalyticsTracker eventListener;
    public final Function0<Unit> voucherCallback;

    public View guestUserBanner;
    public View inactiveUserBanner;
    public View customConsumptionBanner;
    /**
     * The banner chosen by the last showBanner call that picked one. reset does not null it, and
     * the keyboard listener dereferences it.
     */
    public View currentBanner;

    /**
     * Set true by attachBanner and false by reset. addLayoutListener registers the keyboard
     * listener only while it is true, so the listener is never attached when no banner is shown.
     */
    public boolean layoutListening;
    /**
     * Pixel height of the attached banner, measured after its first layout, or 0 after
     * clearBottomBanner.
     */
    public int bannerHeight;

    /**
     * Kept in one field so the same instance can be removed in reset and addLayoutListener. A
     * fresh lambda on each call could never be unregistered.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener =
            () -> updateVisibilityForKeyboard(this);

    /**
     * Instantiates a new Subscription banner manager.
     *
     * @param activity       the activity
     * @param layoutContainer  a view to display guest user banner on it
     * @param navigator        the navigator
     * @param piClient         the pi client
     * @param catalogData      the catalog data
     * @param pricingData      the pricing data
     * @param accessState       the access state
     * @param localizer        Localizer
     * @param eventListener    eventListener
     * @param voucherListener  voucherListener
     */
    public SubscriptionBannerManager(Activity activity, View layoutContainer,
                                     SdkFacade navigator, PaymentService piClient,
                                     EntitlementManager catalogData,
                                     ConfigProvider pricingData,
                                     UserApi accessState,
                                     MessagesContract localizer, AnalyticsTracker eventListener,
                                     Function0<Unit> voucherListener) {
        this.activity = activity;
        this.layoutContainer = layoutContainer;
        this.eventListener = eventListener;
        this.navigator = navigator;
        this.accountState = piClient;
        this.catalogData = catalogData;
        this.pricingData = pricingData;
        this.accessState = accessState;
        this.localizer = localizer;
        this.voucherCallback = voucherListener;

        // Runs last because inflation reads layoutContainer's context and the guest banner reads
        // localizer. Both must already be assigned here.
        applyTheme();


    }

    /**
     * Re-inflates all three banners, replacing the view fields. currentBanner is not updated, so
     * it keeps pointing at the earlier view until showBanner runs again.
     */
    public void applyTheme(ThemeFactory.ThemeId themeId) {
        initBanners(themeId);
    }

    private void applyTheme() {
        applyTheme(ThemeFactory.ThemeId.NORMAL);
    }

    public void initBanners(ThemeFactory.ThemeId themeId) {
        inflateGuestBanner(themeId);
        // only the guest banner follows the given theme
        ThemeFactory.ThemeId defaultThemeId = ThemeFactory.ThemeId.NORMAL;
        inflateInactiveBanner(defaultThemeId);
        inflateCustomBanner(defaultThemeId);
    }

    /**
     * Support displaying Custom Addon(consumption-based) banners.
     *
     * @param subName The addon name
     * @param subs    The addons
     */
    public void showCustomConsumptionBanner(String subName,
                                            List<? extends PaymentSubscriptionV10> subs,
                                            User user) {
        // Returns without touching any view when the name, list or localizer is null, or when no
        // entry matches (below). The banner then keeps whatever text it had before.
        if (subName == null || localizer == null || subs == null) return;
        PaymentSubscriptionV10 sub = null;
        for (PaymentSubscriptionV10 subFound : subs) {
            if (subName.equals(subFound.getName())) {
                sub = subFound;
                break;
            }
        }
        if (sub == null) return;
        // Translation keys are built from the matched name. For example, a subscription named
        // "abc" looks up "key_sticky_banner_desc_abc" and "key_sticky_banner_watch_cta_abc".
        String desc = "key_sticky_banner_desc_" + sub.getName();
        String btnWatchTxt =  "key_sticky_banner_watch_cta_" + sub.getName();

        // sub is reassigned in the loop, so it is not effectively final and cannot be captured by
        // the click lambda. This final copy can be.
        final PaymentSubscriptionV10 subscription = sub;

        TextView tvDesc = customConsumptionBanner.findViewById(R.id.desc);
        if (tvDesc != null) {
            // A missing translation clears the description to an empty string rather than hiding
            // the view.
            tvDesc.setText(localizer.hasTranslation(desc) ?
                    localizer.translate(desc) : "");
        }

        RectangularButton btnSubscribe = customConsumptionBanner.findViewById(ViewIds.btnWatch);
        // Falls back to the generic watch_now string when no subscription-specific label is
        // translated.
        btnSubscribe.setButtonText(localizer.hasTranslation(btnWatchTxt) ?
                localizer.translate(btnWatchTxt) : localizer.getString(R.string.watch_now));

        // The handler shows the info popup for the captured subscription and user. It records a
        // details event only for names isNba accepts, and only when a listener exists.
        ClickBinder.bind(btnSubscribe, v -> {
            // show popup
            CustomSubInfoPopupKt.showCustomSubInfoPopup(btnSubscribe.getContext(),
                    subscription,
                    localizer,
                    user);
            if (SubscriptionUtilsKt.isNba(subscription.getName())) {
                if (eventListener != null) {
                    eventListener.track(new SubscriptionDetailsEvent(subscription.getName()));
                }
            }
            return Unit.INSTANCE;
        });

    }


    /**
     * Fills the inactive user banner for the given subscription.
     */
    public void showInactiveUserBanner(String subName, List<? extends PaymentSubscriptionV10> subs,
                                       User user) {
        // With no name, the button offers the subscription named "fenvatix". It uses that entry's
        // display name from subs, or an empty name when subs is null or lacks it. The description
        // and promo views keep their previous state.
        if (subName == null) {
            // no subscription given: offer the default subscription
            RectangularButton btnSubscribe = inactiveUserBanner.findViewById(ViewIds.btnActivate);
            btnSubscribe.setButtonText(localizer != null ? localizer.formatString(R.string.add_subscription,
                    subs != null ? subs.stream().filter(s -> "fenvatix".equals(s.getName())).findFirst()
                            .map(PaymentSubscriptionV10::getDisplayNameIfArabicIsMixed).orElse("") : "") : null);
            ClickBinder.bind(btnSubscribe, view -> {
                // This default path launches the flow without recording an
                // ActivateSubscriptionEvent, unlike the named path at the end of this method.
                launchSubscription(user, "fenvatix");
                return Unit.INSTANCE;
            });
            return;
        }

        // First entry whose name equals subName. It is null when subs is null or has no such
        // entry, so a non-null sub also proves subs is non-null.
        PaymentSubscriptionV10 sub = subs == null ? null : subs.stream()
                .filter(s -> subName.equals(s.getName()))
                .findFirst().orElse(null);
        TextView txtDesc = inactiveUserBanner.findViewById(R.id.desc);
        if (txtDesc != null) {
            // The description is shown only when "key_activate_banner_desc_<name>" has a
            // translation. In every other case the view is set GONE, so stale text from a previous
            // call is never visible.
            boolean descShown = false;
            MessagesContract localizer = this.localizer;
            if (sub != null && localizer != null) {
                String desc = "key_activate_banner_desc_" + sub.getName();
                if (localizer.hasTranslation(desc)) {
                    txtDesc.setText(localizer.translate(desc));
                    txtDesc.setVisibility(View.VISIBLE);
                    descShown = true;
                }
            }
            if (!descShown) {
                txtDesc.setVisibility(View.GONE);
            }
        }
        TextView tvSubPromo = inactiveUserBanner.findViewById(ViewIds.tvSubPromo);
        if (tvSubPromo != null) {
            // Hidden up front so that every path below that produces no promo text leaves the view
            // hidden.
            tvSubPromo.setVisibility(View.GONE);

            PaymentSubscriptionV10 mainSub = sub;
            if (mainSub != null) {
                PaymentSubscriptionV10.Configuration cfg =
                        mainSub.getConfiguration();
                boolean isPromotionEnabled =
                        cfg != null
                                && cfg.isPromotionEnabled();
                if (isPromotionEnabled) {
                    User userObj = user;
                    boolean noSubscriptionWith = cfg.getSubscriptionWith() == null
                            || StringsKt.isBlank(cfg.getSubscriptionWith());
                    boolean noSubscriptionFrom = cfg.getSubscriptionFrom() == null
                            || StringsKt.isBlank(cfg.getSubscriptionFrom());

                    // A promo needs at least one of subscriptionWith or subscriptionFrom to be
                    // non-blank. When both are blank, nothing is shown.
                    if (!noSubscriptionWith || !noSubscriptionFrom) {
                        String promo;
                        // Only subscriptionFrom is set. The label is built around the entry named
                        // subscriptionFrom, falling back to mainSub when none matches. subs is
                        // non-null here because mainSub was found in it.
                        if (noSubscriptionWith) {
                            MessagesContract localizerRef = localizer;
                            PaymentSubscriptionV10 main = subs.stream().<PaymentSubscriptionV10>map(s -> s).filter(s -> Objects.equals(s.getName(), cfg.getSubscriptionFrom())).findFirst().orElse(mainSub);
                            promo = SubscriptionLabels.buildSubscriptionName(
                                    localizerRef,
                                    main,
                                    subs,
                                    userObj,
                                    R.string.entity_joiner_mid_2,
                                    R.string.entity_joiner_mid_2,
                                    R.string.get_free_sub_with_sub,
                                    mainSub.getName());
                        } else {
                            // subscriptionWith is set, and this branch wins even when
                            // subscriptionFrom is also set. The description lists the
                            // subscriptionWith value using the mid/last joiner strings.
                            promo = SubscriptionLabels.buildSubscriptionDescription(
                                    localizer,
                                    mainSub,
                                    subs,
                                    userObj,
                                    R.string.entity_joiner_mid,
                                    R.string.entity_joiner_last,
                                    R.string.get_free_subs,
                                    cfg.getSubscriptionWith());
                        }

                        // A null result from the label builders leaves the promo hidden.
                        if (promo != null) {
                            tvSubPromo.setText(promo);
                            tvSubPromo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        RectangularButton btnSubscribe = inactiveUserBanner.findViewById(ViewIds.btnActivate);
        // Starts as the same entry as sub. It may be swapped for an inherited parent below, while
        // sub keeps the originally requested entry.
        PaymentSubscriptionV10 parentSub =subs == null ? null : subs.stream()
                .filter(s -> subName.equals(s.getName()))
                .findFirst().orElse(null);


        // For an entry with inherits, the button offers the inherited main subscription unless the
        // user already has it active. For example, if A inherits B and the user lacks B, the click
        // launches B; if the user has B, it launches A.
        if(parentSub != null && SubscriptionUtilsKt.hasInherits(parentSub)){
            PaymentSubscriptionV10 parentSubInherit = SubscriptionUtilsKt.findInheritedMainSubscription(parentSub,subs);
            parentSub = (parentSubInherit !=null && !SubscriptionUtilsKt.hasActiveSubscription(parentSubInherit.getName(), user)) ? parentSubInherit : parentSub;
        }
        String parentSubName = parentSub != null ? parentSub.getName() : null;
        // Empty when no entry matched. This is the name the click handler tracks and passes to
        // launchSubscription.
        String subscriptionName = parentSubName != null ? parentSubName : "";
        String subscriptionNameToDisplay;

        // When the offered subscription acquires another one that the user does not yet have
        // active, the label names both through coupled_sub_a_and_sub_b.
        if (SubscriptionUtilsKt.hasAcquires(parentSub)) {
            PaymentSubscriptionV10 acquiredSub = SubscriptionUtilsKt.findAcquiredSubscription(parentSub, subs);
            String acquiredSubName = acquiredSub != null && acquiredSub.getName() != null ? acquiredSub.getName() : "";
            if (!SubscriptionUtilsKt.hasActiveSubscription(acquiredSubName, user)) {
                PaymentSubscriptionV10 subWithAcquires =  SubscriptionUtilsKt.findAcquiredSubscription(parentSub, subs);
                subscriptionNameToDisplay = parentSub != null && subWithAcquires != null && localizer != null ?
                        localizer.formatString(R.string.coupled_sub_a_and_sub_b,
                                parentSub.getDisplayNameIfArabicIsMixed(), subWithAcquires.getDisplayNameIfArabicIsMixed()) : null;
                // The coupled label is null when the acquired entry or localizer is missing. It
                // then falls back the same way as the other branches.
                if (subscriptionNameToDisplay == null) {
                    subscriptionNameToDisplay = sub != null ?
                            sub.getDisplayNameIfArabicIsMixed() != null ?
                                    sub.getDisplayNameIfArabicIsMixed() :subscriptionName :subscriptionName;
                }

            } else {
                // The label prefers sub's display name and falls back to subscriptionName. Note
                // that it uses sub, while the click launches subscriptionName, which may be the
                // inherited parent chosen above.
                subscriptionNameToDisplay = sub != null ?
                        sub.getDisplayNameIfArabicIsMixed() != null ?
                                sub.getDisplayNameIfArabicIsMixed() :subscriptionName :subscriptionName;
            }
        } else {
            subscriptionNameToDisplay = sub != null ?
                    sub.getDisplayNameIfArabicIsMixed() != null ?
                            sub.getDisplayNameIfArabicIsMixed() :subscriptionName :subscriptionName;
        }
        btnSubscribe.setButtonText(localizer != null ? localizer.formatString(R.string.add_subscription,
                subscriptionNameToDisplay) : null);

        // The event is recorded before the flow is launched, and only when a listener exists.
        ClickBinder.bind(btnSubscribe, v -> {
            if (eventListener != null) {
                // Names isFenvatix accepts are passed as the event's second argument, all others
                // as the first.
                if (SubscriptionUtilsKt.isFenvatix(subscriptionName))
                    eventListener.track(new ActivateSubscriptionEvent(null, subscriptionName));
                else
                    eventListener.track(new ActivateSubscriptionEvent(subscriptionName, null));
            }
            launchSubscription(user, subscriptionName);
            return Unit.INSTANCE;
        });
    }


    /**
     * inflate guest banner.
     */

    public void inflateGuestBanner(ThemeFactory.ThemeId themeId) {
        // Inflated with no parent. The view stays detached until attachBanner adds it to the
        // bottom container.
        guestUserBanner = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_banner_guest,
                null,
                false);
        TextView txtGuestMessage = guestUserBanner.findViewById(ViewIds.guestText);
        txtGuestMessage.setText(localizer != null ? localizer.getString(R.string.welcome_description_no_trial) : null);

        RectangularButton btnLogin = guestUserBanner.findViewById(ViewIds.buttonLogin);
        btnLogin.setTheme(new ThemeFactory().createTheme(themeId).createIndicator(BaseTheme.IndicatorStyle.ACTIVE));
        // The label is lowercased and then capitalized. For example, "SIGN IN" becomes "Sign in".
        // A null localizer or a null string leaves the text null.
        btnLogin.setButtonText(localizer != null ? Optional.ofNullable(localizer.getString(R.string.sign_in)).map(s -> Optional.ofNullable(s.toLowerCase()).map(StringsKt::capitalize).orElse(null)).orElse(null) : null);
        btnLogin.setOnClickListener(v -> onGuestLoginClick(btnLogin, v));

        RectangularButton btnSignup = guestUserBanner.findViewById(ViewIds.buttonSignup);
        btnSignup.setTheme(new ThemeFactory().createTheme(themeId).createIndicator(BaseTheme.IndicatorStyle.PRIMARY));
        btnSignup.setButtonText(localizer != null ? Optional.ofNullable(localizer.getString(R.string.sign_up)).map(s -> Optional.ofNullable(s.toLowerCase()).map(StringsKt::capitalize).orElse(null)).orElse(null) : null);
        // The sign-up handler reads this manager's localizer and catalogData when clicked, not
        // when bound.
        btnSignup.setOnClickListener(v -> onGuestSignupClick(btnSignup,this, v));

        // Only NORMAL and KIDS restyle the background and text color. Any other theme id keeps the
        // layout's own colors, although the buttons still use the given theme.
        switch (themeId) {
            case NORMAL:
                LinearLayout layoutGuest1 = guestUserBanner.findViewById(ViewIds.layoutGuest);
                layoutGuest1.setBackgroundResource(R.color.stz_banner_color);
                TextView textView = guestUserBanner.findViewById(ViewIds.guestText);
                textView.setTextColor(guestUserBanner.getContext().getResources().getColor(R.color.stz_grey_light_2));
                break;

            case KIDS:
                LinearLayout layoutGuest2 = guestUserBanner.findViewById(ViewIds.layoutGuest);
                layoutGuest2.setBackgroundResource(R.color.stz_kids_banner_color);
                TextView textView2 = guestUserBanner.findViewById(ViewIds.guestText);
                textView2.setTextColor(guestUserBanner.getContext().getResources().getColor(R.color.stz_kids_banner_text_color));
                break;
        }

    }

    public static void onGuestLoginClick(RectangularButton btnLogin, View v) {
        // Starts the login flow from the button's context. The clicked view v is not used.
        LoginNavigator.INSTANCE.startLogin(btnLogin.getContext());
    }

    public static void onGuestSignupClick(RectangularButton btnSignup, SubscriptionBannerManager subscriptionBannerManager, View v) {
        // Opens sign-up with this manager's localizer and catalogData. The remaining arguments are
        // passed exactly as shown.
        SignUpNavigator.openSignUpWithDefaults(SignUpNavigator.INSTANCE, btnSignup.getContext(), subscriptionBannerManager.localizer, subscriptionBannerManager.catalogData, null, null, 0x18, null);
    }


    /**
     * Only the button theme and background are set here. The text and click handler are filled
     * later by showInactiveUserBanner on each showBanner.
     */
    public void inflateInactiveBanner(ThemeFactory.ThemeId themeId) {
        inactiveUserBanner = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_banner_inactive,
                null,
                false);

        RectangularButton btnActivate = inactiveUserBanner.findViewById(ViewIds.btnActivate);
        btnActivate.setTheme(new ThemeFactory().createTheme(themeId).createIndicator(BaseTheme.IndicatorStyle.PRIMARY));

        switch (themeId) {
            case NORMAL:
                LinearLayout layoutInactive = inactiveUserBanner.findViewById(ViewIds.layoutInactive);
                layoutInactive.setBackgroundResource(R.color.banner_bg_activate_subscription);

                break;

            case KIDS:

                LinearLayout layoutInactive2 = inactiveUserBanner.findViewById(ViewIds.layoutInactive);
                layoutInactive2.setBackgroundResource(R.color.stz_purple_light_80);
                break;
        }

    }

    /**
     * The text and click handler are filled later by showCustomConsumptionBanner.
     */
    public void inflateCustomBanner(ThemeFactory.ThemeId themeId) {
        customConsumptionBanner = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_banner_custom_sub,
                null,
                false);
        RectangularButton btnSubscribe = customConsumptionBanner.findViewById(ViewIds.btnWatch);
        btnSubscribe.setTheme(new ThemeFactory().createTheme(themeId).createIndicator(BaseTheme.IndicatorStyle.PRIMARY));
    }

    /**
     * Shows the banner that fits the account status and the subscription.
     */
    public void showBanner(UserApi.UserStatus accountStatus,
                           User user,
                           String subName,
                           List<? extends PaymentSubscriptionV10> subs,
                           List<UserSettings.Addon> addons,
                           boolean forceLogin,
                           StatusViewModel statusViewModel) {
        // Runs first so the previous banner is removed, the height is reset to 0 and posted, and
        // the keyboard listener is detached before a new banner is chosen.
        reset(statusViewModel);

        boolean toShow = false;
        // A guest always gets the guest banner, regardless of subName or configuration.
        if (accountStatus == UserApi.UserStatus.NOT_LOGGED_IN) {
            currentBanner = guestUserBanner;
            toShow = true;
        } else if (subName != null) {
            PaymentSubscriptionV10 mainSub = null;
            if (subs != null) {
                for (PaymentSubscriptionV10 subFound : subs) {
                    if (Objects.equals(subFound.getName(), subName)) {
                        mainSub = subFound;
                        break;
                    }
                }
            }
            PaymentSubscriptionV10.Configuration cfg =
                    mainSub == null ? null :
                            mainSub.getConfiguration();

            // Entitlement is checked for the requested name first. The dependent-addon branch may
            // recompute it for the parent.
            boolean allowed = SubscriptionLabels.isAddonAllowed(subName, user);

            // show banner if any condition is true
            if (cfg != null && cfg.isCustomAddon()) {
                toShow = true;
            } else if (forceLogin) {
                // With forceLogin, the banner shows only when the user has no active subscription
                // at all. allowed still reflects subName, so it decides which banner is used.
                toShow = !SubscriptionLabels.hasActiveSubscription(user);
            } else {
                // a dependent addon is checked against its parent subscription
                if (cfg != null && cfg.getParentSubscription() != null && !cfg.isStandalone()) {
                    String parentSubscription = cfg.getParentSubscription();
                    allowed = SubscriptionLabels.isAddonAllowed(parentSubscription, user);
                    subName = parentSubscription;
                }
                toShow = !allowed;
            }

            if (toShow) {
                // In the plain entitlement branch, toShow implies !allowed, so the custom banner
                // is reached only through the custom-addon or forceLogin branches.
                if (!allowed) {
                    this.showInactiveUserBanner(subName, subs, user);
                    currentBanner = inactiveUserBanner;
                } else {
                    this.showCustomConsumptionBanner(subName, subs, user);
                    currentBanner = customConsumptionBanner;
                }
            }

        }

        if (toShow) {
            attachBanner(statusViewModel);
        }

        // Has no effect when nothing was attached, because reset cleared layoutListening.
        addLayoutListener();
    }

    /**
     * Removing before adding keeps repeated calls from registering the same listener twice.
     */
    public void addLayoutListener() {
        if (layoutListening) {
            // hide the banner while the keyboard is shown
            layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    public void reset(StatusViewModel statusViewModel) {
        clearBottomBanner(statusViewModel);
        layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        // Prevents a later addLayoutListener from re-registering the listener until a new banner
        // is attached.
        layoutListening = false;
    }

    public static void updateVisibilityForKeyboard(SubscriptionBannerManager manager) {
        // Check the visibility status of the view when the keyboard appears or disappears
        Rect r = new Rect();
        // The visible frame excludes the area covered by the soft keyboard. The hidden height is
        // the root height minus the visible height.
        manager.layoutContainer.getWindowVisibleDisplayFrame(r);
        int screenHeight = manager.layoutContainer.getRootView().getHeight();
        int keypadHeight = screenHeight - (r.bottom - r.top);
        // Keyboard is visible
        if (keypadHeight > 300) {
            manager.currentBanner.setVisibility(View.GONE);
        } else {
            manager.currentBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must follow a reset or clearBottomBanner. addView fails if currentBanner still has a parent,
     * and clearing the container first detaches the previously shown banner.
     */
    public void attachBanner(StatusViewModel statusModel) {
        FrameLayout layoutBottom = layoutContainer.findViewById(ViewIds.bottomBannerContainer);

        layoutBottom.addView(currentBanner);
        layoutListening = true;
        // The height is only known after layout, so a one-shot listener reads it, posts it, and
        // then unregisters itself.
        currentBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setBannerHeight(currentBanner.getHeight());
                if (statusModel != null) {
                    MutableLiveData<Integer> count = statusModel.getCount();
                    if (count != null) {
                        // postValue delivers the value asynchronously on the main thread, so
                        // observers see the new height after this callback returns.
                        count.postValue(getBannerHeight());
                    }
                }
                currentBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void clearBottomBanner(StatusViewModel statusModel) {
        FrameLayout layoutBottom = layoutContainer.findViewById(ViewIds.bottomBannerContainer);
        // Detaches every child of the container, not only the banner this manager added.
        layoutBottom.removeAllViews();
        int bannerHeight = 0;
        setBannerHeight(bannerHeight);

        // integration with StatusViewModel
        if (statusModel != null) {
            MutableLiveData<Integer> count = statusModel.getCount();
            if (count != null) {
                // Posts 0 so observers can drop any space they reserved for the banner.
                count.postValue(getBannerHeight());
            }
        }
    }

    /**
     * Gets banner height.
     *
     * @return the banner height
     */
    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * Sets banner height.
     *
     * @param bannerHeight the banner height
     */
    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    /**
     * Is listening boolean.
     *
     * @return the boolean
     */
    public boolean isListening() {
        return layoutListening;
    }

    public void launchSubscription(User user, String subscriptionName) {
        // Each launch builds a new AddonsValidationPresenter wired with a NoOpBannerListener, so
        // addon callbacks from this flow have no effect on the banners.
        SubscriptionViewHelper.showSubscriptionFlow(
                activity,
                navigator,
                accountState,
                catalogData,
                pricingData,
                user,
                localizer,
                subscriptionName,
                eventListener,
                new AddonsValidationPresenter(
                        activity,
                        localizer,
                        user,
                        accountState,
                        catalogData,
                        accessState,
                        null,
                        new NoOpBannerListener(),
                        eventListener
                ),
                voucherCallback
        );
    }

    /**
     * Methods with a body forward to the interface's default implementations; isEnabled answers
     * true. onAddonsLoaded and onAddonsError do nothing.
     */
    public static final class NoOpBannerListener implements AddonBillingListener {

        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean hasPendingAddon() {
            return AddonBillingListener.DefaultImpls.hasPendingAddon(this);
        }

        public void onAddonsLoaded() {
        }

        @Override
        public void showAddonDetails(String addonID,
                                     String pspName,
                                     String pspToken,
                                     String price) {
            AddonBillingListener.DefaultImpls.showAddonDetails(this, addonID, pspName, pspToken, price);
        }

        public void onAddonsError() {
        }

        @Override
        public void showAddonRemoved(String addonID) {
            AddonBillingListener.DefaultImpls.showAddonRemoved(this, addonID);
        }

        @Override
        public void onAddonActivated(String addonID,
                              PaymentSubscriptionV10 subscription,
                              String pspName) {
            AddonBillingListener.DefaultImpls.onAddonActivated(this, addonID, subscription, pspName);
        }

        @Override
        public boolean isAddonEligible(PaymentSubscriptionV10 paymentSubscriptionV10, String s) {
            return AddonBillingListener.DefaultImpls.isAddonEligible(this, paymentSubscriptionV10, s);
        }
    }

    /**
     * Sets theme 2.
     *
     * @param themeId the theme id
     */
    public void setTheme2(ThemeFactory.ThemeId themeId) {
        // Same as applyTheme(themeId): all three banners are re-inflated, and only the guest
        // banner uses themeId.
        applyTheme(themeId);
    }

}
