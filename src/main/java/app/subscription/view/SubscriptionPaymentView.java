/*
 * Renders one payment subscription as a tappable card and sends the user to payment when it is
 * tapped. bind stores the translator, the subscription, the addon and subscription lists and the
 * context label. It then works out the brand, active and disconnected flags, the first payment
 * plan and the matching addon, and calls bindView. bindView fills the logo, the
 * included-subscription tiles, the disconnected indicator, the status or price and trial texts,
 * the promo, and the split coupled pricing. It reads these fields and looks up child views through
 * findCachedView. bind must run before any other rendering or click handling, because getSub
 * throws until a subscription has been set.
 */
package app.subscription.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.TextDirectionHeuristics;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import addon.validation.AddonActivator;

import app.analytics.AnalyticsTracker;

import app.billing.util.SubscriptionLabels;

import app.nav.ClickBinder;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.util.CustomTypefaceSpan;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.NumberFormatter;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import app.util2.CurrencyFormatter;

import app.dialogs.MessagesContract;

import app.util3.DimensionUtils;

import events.ViewEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.payment.PaymentRouter;

import app.resources2.SdkFacade;

import app.analytics2.SubscriptionSelectEvent;

import app.ui.ViewIds;

import app.manager.UserApi;

/**
 * Inflates item_subscription_payment into itself when constructed. Nothing is shown until bind is
 * called; after that, every field below is read by bindView or by the click handler.
 */
public final class SubscriptionPaymentView extends RelativeLayout {
    /**
     * Activity handed to the payment navigation when the card is tapped.
     */
    public final Activity activity;

    /**
     * Passed unchanged to the payment navigation on click.
     */
    public AddonActivator addonsValidationPresenter;

    /**
     * Set by bind. Each text lookup checks it for null, so without a translator the texts are set
     * to null and the views show empty text rather than failing.
     */
    public MessagesContract translator;

    /**
     * Label supplied to bind and forwarded to the payment navigation on click.
     */
    public String contextLabel;
    /**
     * User snapshot used for the addon-allowed and disconnected checks, the coupled-subscription
     * activity check, the promo text and the analytics user id.
     */
    public User cachedUser;

    /**
     * May be null when the defaulting constructor has bit 4 set; the coupled-price binding reads
     * its billing manager with a null check.
     */
    public final SdkFacade sdkDealer;

    /**
     * Addon list from bind, searched by subscription name to set selectedAddon.
     */
    public List<? extends AddonSubscription> addons;

    public String partnerLogoUrlPrefix;

    /**
     * Every offered subscription, used to resolve included and coupled subscriptions and to build
     * the promo text; null when bind$default is called with bit 32 set.
     */
    public List<? extends PaymentSubscriptionV10> allSubs;

    /**
     * Listener supplied through setOnActivateClickListener.
     */
    public ActivateListener activateListener;
    /**
     * First addon whose subscription name equals the card's subscription name, or null if none
     * match. When bind gets a null or empty addon list, this keeps whatever an earlier bind set.
     */
    public AddonSubscription selectedAddon;

    /**
     * When true, bindView replaces the card background with the highlighted stroke drawable.
     */
    public boolean highlight;

    /**
     * Run on every tap, after analytics tracking and before navigation.
     */
    public Runnable downgradeableRunnable;

    /**
     * Forwarded to the payment navigation on click.
     */
    public PaymentRouter navContact;

    /**
     * When true, bind forces isActive to false, so the card renders as purchasable; the flag is
     * also forwarded to navigation.
     */
    public boolean inDowngradationProcess;

    /**
     * Forwarded to the payment navigation on click.
     */
    public boolean onBoardingProcess;

    /**
     * Key supplied to bind and stored as is.
     */
    public String subscriptionKey;

    public AnalyticsTracker analytics;
    /**
     * First plan of the first payment method, or null when any step of that chain is null or
     * empty. It drives the trial, billed-once and zero-price handling.
     */
    public PaymentPlan paymentPlan;
    /**
     * True when the subscription is allowed for the user and no downgrade is running. Active cards
     * show the status text and skip the price, promo, included tiles and coupled pricing.
     */
    public boolean isActive;

    /**
     * Listener supplied through setOnDeactivateClickListener.
     */
    public DeactivateListener deactivateListener;

    /**
     * True only when the subscription name equals the fixed brand string; brand cards get the
     * larger logo height and the promo branch.
     */
    public boolean isBrand;

    /**
     * Drives the disconnected indicator's visibility in bindView.
     */
    public boolean isDisconnected;

    /**
     * View.inflate with this as root returns the root, so this holds the card itself; the click
     * handler is attached to it.
     */
    public View rootView;

    public UserApi.UserStatus userState;

    /**
     * Only read through getSub, which throws until bind or setSub stores a value.
     */
    public PaymentSubscriptionV10 sub;

    /**
     * Id-to-view cache filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;

    /**
     * Stores every collaborator and inflates the layout into this view. Child views exist only
     * after the inflate call, so findCachedView and bind depend on construction having finished.
     */
    public SubscriptionPaymentView(Activity activity, Context context, SdkFacade sdkDealer, User cachedUser, AttributeSet attributeSet, String partnerLogoUrlPrefix, UserApi.UserStatus userState, PaymentRouter navContact, AnalyticsTracker analytics, AddonActivator addonsValidationPresenter, boolean highlight, boolean inDowngradationProcess, Runnable downgradeableRunnable, boolean onBoardingProcess) {
        super(context, attributeSet);

        this.viewCache = new LinkedHashMap<>();
        this.activity = activity;
        this.sdkDealer = sdkDealer;
        this.cachedUser = cachedUser;
        this.partnerLogoUrlPrefix = partnerLogoUrlPrefix;
        this.userState = userState;
        this.navContact = navContact;
        this.analytics = analytics;
        this.addonsValidationPresenter = addonsValidationPresenter;
        this.highlight = highlight;
        this.inDowngradationProcess = inDowngradationProcess;
        this.downgradeableRunnable = downgradeableRunnable;
        this.onBoardingProcess = onBoardingProcess;
        this.rootView = View.inflate(context, R.layout.item_subscription_payment, this);
    }

    /**
     * Each set bit in i10 replaces the matching argument with null or false. For example, i10 = 20
     * (bits 4 and 16) passes a null sdkDealer and a null attributeSet and keeps the rest. Bits 1,
     * 2 and 8 are never tested, so activity, context and cachedUser always pass through.
     */
    public SubscriptionPaymentView(Activity activity, Context context, SdkFacade sdkDealer, User cachedUser, AttributeSet attributeSet, String partnerLogoUrlPrefix, UserApi.UserStatus userState, PaymentRouter navContact, AnalyticsTracker analytics, AddonActivator addonsValidationPresenter, boolean highlight, boolean inDowngradationProcess, Runnable downgradeableRunnable, boolean onBoardingProcess, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        this(activity, context, (i10 & 4) != 0 ? null : sdkDealer, cachedUser, (i10 & 16) != 0 ? null : attributeSet, (i10 & 32) != 0 ? null : partnerLogoUrlPrefix, (i10 & 64) != 0 ? null : userState, (i10 & 128) != 0 ? null : navContact, (i10 & 256) != 0 ? null : analytics, (i10 & 512) != 0 ? null : addonsValidationPresenter, (i10 & 1024) != 0 ? false : highlight, (i10 & 2048) != 0 ? false : inDowngradationProcess, (i10 & 4096) != 0 ? null : downgradeableRunnable, (i10 & 8192) != 0 ? false : onBoardingProcess);
    }

    /**
     * Static bridges at this line and the next two let the anonymous click handler reach
     * contextLabel, hasNoPaymentMethods and trackPageEvent.
     */
    public static final String access$getContextLabel(SubscriptionPaymentView subscriptionPaymentView) {
        return subscriptionPaymentView.contextLabel;
    }

    public static final boolean access$hasNoPaymentMethods(SubscriptionPaymentView subscriptionPaymentView, PaymentSubscriptionV10 paymentSubscriptionV10) {
        return subscriptionPaymentView.hasNoPaymentMethods(paymentSubscriptionV10);
    }

    public static final void access$trackPageEvent(SubscriptionPaymentView subscriptionPaymentView) {
        subscriptionPaymentView.trackPageEvent();
    }

    /**
     * Caps the promo text width at the bg view's measured width minus 30dp. For example, a 1000px
     * bg with dpToPx(30) = 90 gives a maximum of 910px. showPromo posts this call to bg so that it
     * runs after bg has been measured rather than reading a zero width.
     */
    public static final void updatePromoWidth(SubscriptionPaymentView subscriptionPaymentView) {
        ((AppCompatTextView) subscriptionPaymentView.findCachedView(ViewIds.subPromoTv)).setMaxWidth(subscriptionPaymentView.findCachedView(ViewIds.bg).getMeasuredWidth() - DimensionUtils.dpToPx(30));
    }

    /**
     * Fills defaults before calling bind: bit 16 nulls allSubs and bit 32 nulls contextLabel. For
     * example, i10 = 48 drops both, and any other bits leave them as given.
     */
    public static void bind$default(SubscriptionPaymentView subscriptionPaymentView, MessagesContract messagesContract, PaymentSubscriptionV10 sub, List list, String str, List list2, String str2, int i10, Object obj) {
        subscriptionPaymentView.bind(messagesContract, sub, list, str, (i10 & 16) != 0 ? null : list2, (i10 & 32) != 0 ? null : str2);
    }

    /**
     * Maps the plan's duration measure to a translated unit word through the WhenMappings table.
     * It returns "" when there is no plan or the translator is null.
     */
    private final String getTimeMeasureTranslation() {
        String str = "";
        PaymentPlan plan = this.paymentPlan;
        if (plan != null) {
            PaymentPlan.DURATION packageDurationMeasure = plan.getPackageDurationMeasure();
            // A null measure yields index -1, and a constant missing from the table yields 0; both
            // reach the default branch below.
            int index = packageDurationMeasure == null ? -1 : WhenMappings.$SwitchMap$com$fenvatix$sdk$model$peg$billing$PaymentPlan$DURATION[packageDurationMeasure.ordinal()];
            String translation = null;
            MessagesContract messagesContract = this.translator;
            switch (index) {
                case 1:
                    if (messagesContract != null) {
                        translation = messagesContract.getString(R.string.year);
                    }
                    break;
                case 2:
                    if (messagesContract != null) {
                        translation = messagesContract.getString(R.string.month_2);
                    }
                    break;
                case 3:
                    if (messagesContract != null) {
                        translation = messagesContract.getString(R.string.week);
                    }
                    break;
                case 4:
                    if (messagesContract != null) {
                        translation = messagesContract.getString(R.string.day);
                    }
                    break;
                default:
                    // The default branch throws for any index other than 1–4, so the caller sees
                    // an exception rather than an empty string.
                    throw new NoWhenBranchMatchedException();
            }
            if (translation != null) {
                str = translation;
            }
        }
        return str;
    }

    /**
     * A null list and an empty list both count as having no payment methods; the click target and
     * the price branches depend on this.
     */
    public final boolean hasNoPaymentMethods(PaymentSubscriptionV10 paymentSubscriptionV10) {
        List<PaymentMethodV10> paymentMethods = paymentSubscriptionV10.getPaymentMethods();
        return paymentMethods == null || paymentMethods.isEmpty();
    }

    /**
     * Fetches promo text for the current subscription, so bind must have run. When the text is
     * null nothing changes, so views hidden by the layout stay hidden.
     */
    public final void showPromo() {
        String promoText = SessionStore.getPromoText(getSub(), this.translator, this.allSubs, this.cachedUser, true);
        if (promoText != null) {
            // The width cap waits for a posted Runnable, because bg's measured width is only set
            // after a layout pass.
            findCachedView(ViewIds.bg).post(new Runnable() {
                @Override
                public final void run() {
                    SubscriptionPaymentView.updatePromoWidth(SubscriptionPaymentView.this);
                }
            });
            View findCachedView = findCachedView(ViewIds.subPromoTvBg);
            if (findCachedView != null) {
                findCachedView.setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView) findCachedView(ViewIds.subPromoArrow);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            TextView textView = (AppCompatTextView) findCachedView(ViewIds.subPromoTv);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            // Looks up the same view again; after the first lookup the cache returns it directly.
            TextView textView2 = (AppCompatTextView) findCachedView(ViewIds.subPromoTv);
            if (textView2 != null) {
                textView2.setText(promoText);
            }
        }
    }

    /**
     * Swaps in the highlighted stroke background. It does nothing when the context or its
     * resources are null.
     */
    public final void applyBackground() {
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                findCachedView(ViewIds.bg).setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_stroke_stz_grey_hover_solid_stz_grey_x_dark_2_corner_radii_8dp, null));
            }
        }
    }

    /**
     * Entry point for rendering; it must be called before any other rendering method. It stores
     * the inputs, derives the flags, the first plan and the matching addon, and then calls
     * bindView, which reads all of them.
     */
    public final void bind(MessagesContract messagesContract, PaymentSubscriptionV10 sub, List<? extends AddonSubscription> list, String str, List<? extends PaymentSubscriptionV10> list2, String str2) {
        Object obj;
        this.translator = messagesContract;
        // setSub runs first because the isActive and isDisconnected lines below read the
        // subscription back through getSub.
        setSub(sub);
        this.allSubs = list2;
        this.addons = list;
        this.subscriptionKey = str;
        this.contextLabel = str2;
        // Exact, case-sensitive comparison; a null name gives false.
        this.isBrand = Intrinsics.areEqual(sub.getName(), "fenvatix");
        this.isActive = SubscriptionLabels.isAddonAllowed(getSub().getName(), this.cachedUser) && !this.inDowngradationProcess;
        this.isDisconnected = SubscriptionLabels.isSubscriptionDisconnected(getSub().getName(), this.cachedUser);
        // Walks payment methods, then the first method, then its plans, then the first plan. A
        // null or empty list at any step leaves paymentPlan null.
        List<PaymentMethodV10> paymentMethods = sub.getPaymentMethods();
        PaymentPlan paymentPlan = null;
        if (paymentMethods != null) {
            PaymentMethodV10 firstMethod = CollectionsKt.firstOrNull(paymentMethods);
            if (firstMethod != null) {
                List<PaymentPlan> paymentPlans = firstMethod.getPaymentPlans();
                if (paymentPlans != null) {
                    paymentPlan = CollectionsKt.firstOrNull(paymentPlans);
                }
            }
        }
        this.paymentPlan = paymentPlan;
        // Linear search for the first addon matching by name. A non-empty list with no match sets
        // selectedAddon to null.
        if (list != null && !list.isEmpty()) {
            Iterator<? extends AddonSubscription> it2 = list.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                if (Intrinsics.areEqual(((AddonSubscription) obj).getSubscriptionName(), sub.getName())) {
                    break;
                }
            }
            this.selectedAddon = (AddonSubscription) obj;
        }
        bindView();
    }

    /**
     * Builds the whole card from the fields bind set, in this order: click handler, logo, included
     * tiles, disconnected indicator, highlight, price, status, promo or partner and trial texts,
     * then coupled pricing. Later steps can overwrite priceTv and durationTv, which earlier steps
     * filled.
     */
    public final void bindView() {
        View view = this.rootView;
        if (view != null) {
            // Tap order: analytics first, then the downgrade runnable, then navigation. The
            // runnable therefore runs before the payment screen opens.
            ClickBinder.setOnClick(view, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    SubscriptionPaymentView.access$trackPageEvent(SubscriptionPaymentView.this);
                    Runnable downgradeableRunnable = SubscriptionPaymentView.this.getDowngradeableRunnable();
                    if (downgradeableRunnable != null) {
                        downgradeableRunnable.run();
                    }
                    Activity activity = SubscriptionPaymentView.this.getActivity();
                    SdkFacade sdkDealer = SubscriptionPaymentView.this.getSdkDealer();
                    SubscriptionPaymentView subscriptionPaymentView = SubscriptionPaymentView.this;
                    // When the subscription has no payment methods, navigation targets the fixed
                    // brand name instead of the card's own subscription name.
                    String name3 = SubscriptionPaymentView.access$hasNoPaymentMethods(subscriptionPaymentView, subscriptionPaymentView.getSub()) ? "fenvatix" : SubscriptionPaymentView.this.getSub().getName();
                    SessionStore.navigateToPayment$default(activity, sdkDealer, name3, SubscriptionPaymentView.this.getNavContact(), SubscriptionPaymentView.this.getAddonsValidationPresenter(), null, SubscriptionPaymentView.this.getInDowngradationProcess(), SubscriptionPaymentView.access$getContextLabel(SubscriptionPaymentView.this), SubscriptionPaymentView.this.getOnBoardingProcess(), null, 544, null);
                    return Unit.INSTANCE;
                }
            });
        }
        // The brand card and main packages get the base maximum logo height, and other packages
        // the smaller one. The height is only set when the context and resources are available.
        ImageView imageView = (ImageView) findCachedView(ViewIds.subLogo);
        if (imageView != null) {
            SessionStore.loadLogo(getSub(), imageView);
            Context context = imageView.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    PaymentSubscriptionV10.Configuration subConfiguration = getSub().getConfiguration();
                    imageView.getLayoutParams().height = resources.getDimensionPixelSize((this.isBrand || (subConfiguration != null && subConfiguration.isMainPackage())) ? R.dimen.sub_logo_base_max_height : R.dimen.sub_logo_max_height);
                }
            }
        }
        View view2 = this.rootView;
        if (view2 != null) {
            // Found through rootView.findViewById, so this container bypasses the view cache.
            ViewGroup group = (ViewGroup) view2.findViewById(R.id.includedSubsContainer);
            if (group != null) {
                // Active cards show no included subscriptions, so any existing tiles are removed.
                if (this.isActive) {
                    group.removeAllViews();
                } else {
                    List<PaymentSubscriptionV10> includedSubs = SessionStore.getIncludedSubscriptions$default(getSub(), this.allSubs, false, 4, null);
                    // For a coupled subscription whose partner the user does not already hold, the
                    // partner's included subscriptions are added to the list.
                    if (SubscriptionUtilsKt.isCoupledSubscription(getSub())) {
                        PaymentSubscriptionV10 coupledSub = SubscriptionUtilsKt.getCoupledSubscription(getSub(), this.allSubs);
                        if (coupledSub != null) {
                            String name2 = coupledSub.getName();
                            if (name2 == null) {
                                name2 = "";
                            }
                            if (!SubscriptionUtilsKt.hasActiveSubscription(name2, this.cachedUser)) {
                                // Copies into a new ArrayList so the list returned for the main
                                // subscription is not modified.
                                ArrayList<PaymentSubscriptionV10> arrayList = new ArrayList<>(includedSubs);
                                arrayList.addAll(SessionStore.getIncludedSubscriptions(coupledSub, this.allSubs, true));
                                includedSubs = arrayList;
                            }
                        }
                    }
                    if (!includedSubs.isEmpty()) {
                        Context groupContext = group.getContext();
                        Resources groupResources = groupContext != null ? groupContext.getResources() : null;
                        // The top padding becomes margin_l only when resources resolve; otherwise
                        // the current top padding is kept.
                        group.setPadding(group.getPaddingLeft(), groupResources != null ? groupResources.getDimensionPixelSize(R.dimen.margin_l) : group.getPaddingTop(), group.getPaddingRight(), group.getPaddingBottom());
                        TextView textView = (TextView) group.findViewById(R.id.subIncludesTV);
                        if (textView != null) {
                            MessagesContract messagesContract = this.translator;
                            textView.setText(messagesContract != null ? messagesContract.getString(R.string.subscription_includes) : null);
                        }
                        Context countContext = group.getContext();
                        Resources countResources = countContext != null ? countContext.getResources() : null;
                        // A missing resource gives zero tiles.
                        int tilesCount = countResources != null ? countResources.getInteger(R.integer.includedSubsLogoTilesCount) : 0;
                        // When there are more subscriptions than tiles, the last tile shows the remaining count.
                        boolean hasMore = includedSubs.size() > tilesCount;
                        // For example, with 4 tiles and 6 included subscriptions, hasMore is true
                        // and 3 logos are shown, with the fourth tile holding the count. With 3
                        // subscriptions, hasMore is false and the chunk size is 4.
                        int visibleCount = hasMore ? tilesCount - 1 : tilesCount;
                        // chunked splits the list into groups of visibleCount, so the first group
                        // is the first visibleCount subscriptions, or all of them when fewer
                        // exist. In the first example above that is the first three.
                        List list = (List) CollectionsKt.firstOrNull(CollectionsKt.chunked(includedSubs, visibleCount));
                        if (list != null) {
                            Context marginContext = group.getContext();
                            Resources marginResources = marginContext != null ? marginContext.getResources() : null;
                            SessionStore.addSubscriptionLogos$default(group, list, 0, 0, marginResources != null ? marginResources.getDimensionPixelSize(R.dimen.margin_xs) : 0, null, null, 108, null);
                        }
                        if (hasMore) {
                            View inflate = View.inflate(group.getContext(), R.layout.item_subscription_included_count, null);
                            TextView textView2 = (TextView) inflate.findViewById(ViewIds.includedSubRemainingCount);
                            if (textView2 != null) {
                                MessagesContract messagesContract = this.translator;
                                // Remaining count is the total minus the shown logos; with 6
                                // subscriptions and 3 visible, the text receives 3.
                                textView2.setText(messagesContract != null ? messagesContract.formatString(R.string.included_sub_remaining_count, Integer.valueOf(includedSubs.size() - visibleCount)) : null);
                            }
                            group.addView(inflate);
                        }
                    } else {
                        // With nothing included, the container is emptied so no header or tiles
                        // remain.
                        group.removeAllViews();
                    }
                }
            }
        }
        ImageView imageView2 = (ImageView) findCachedView(ViewIds.disconnectedIndicator);
        if (imageView2 != null) {
            // GONE instead of INVISIBLE, so a connected card reserves no space for the indicator.
            imageView2.setVisibility(this.isDisconnected ? View.VISIBLE : View.GONE);
        }
        if (this.highlight) {
            applyBackground();
        }
        // Standard price binding runs only for purchasable cards that have payment methods; the
        // other cases are handled below.
        if (!this.isActive && !hasNoPaymentMethods(getSub())) {
            SessionStore.bindPrice$default(this.translator, getSub(), this.allSubs, this.cachedUser, this.isBrand, (TextView) findCachedView(ViewIds.priceTv), (TextView) findCachedView(ViewIds.durationTv), (TextView) findCachedView(ViewIds.trialTv), null, false, 768, null);
        }
        if (this.isActive) {
            TextView textView3 = (TextView) findCachedView(ViewIds.statusTv);
            if (textView3 != null) {
                textView3.setVisibility(View.VISIBLE);
                MessagesContract messagesContract = this.translator;
                textView3.setText(messagesContract != null ? messagesContract.getString(R.string.active) : null);
            }
        }
        // Holds the second coupled subscription's price. It stays 0.0 when the partner has no
        // preferred payment method.
        double d11 = 0.0;
        PaymentSubscriptionV10.Configuration mainConfiguration = getSub().getConfiguration();
        // Brand and main-package cards only get the promo, and only when they are not active.
        if (this.isBrand || (mainConfiguration != null && mainConfiguration.isMainPackage())) {
            if (!this.isActive) {
                showPromo();
            }
        } else if (!this.isActive) {
            // Without payment methods, priceTv shows the activation prompt instead of a price.
            if (hasNoPaymentMethods(getSub())) {
                TextView textView4 = (TextView) findCachedView(ViewIds.priceTv);
                MessagesContract messagesContract = this.translator;
                textView4.setText(messagesContract != null ? messagesContract.getString(R.string.activate_fenvatix) : null);
                textView4.setVisibility(View.VISIBLE);
            } else {
                TextView textView5 = (TextView) findCachedView(ViewIds.partnerAddon);
                if (textView5 != null) {
                    // The partner label shows only for custom addons and is hidden otherwise, so a
                    // reused view does not keep an old label.
                    if (mainConfiguration != null && mainConfiguration.isCustomAddon()) {
                        textView5.setVisibility(View.VISIBLE);
                        MessagesContract messagesContract = this.translator;
                        textView5.setText(messagesContract != null ? messagesContract.getString(R.string.partner_addon) : null);
                    } else {
                        textView5.setVisibility(View.GONE);
                    }
                }
                PaymentPlan paymentPlan = this.paymentPlan;
                if (paymentPlan != null) {
                    // Trial text needs an existing promotion longer than one day. A one-day
                    // promotion, or none, falls through to the billed-once check instead.
                    if (paymentPlan.isPromotionExist() && this.paymentPlan.getPromotionDurationInDays() > 1) {
                        TextView textView6 = (TextView) findCachedView(ViewIds.trialTv);
                        if (textView6 != null) {
                            MessagesContract messagesContract = this.translator;
                            String trialText;
                            if (messagesContract != null) {
                                Object[] objArr = new Object[1];
                                objArr[0] = Integer.valueOf(this.paymentPlan.getPromotionDurationInDays());
                                trialText = messagesContract.formatString(R.string.payment_method_trial_text_4, objArr);
                            } else {
                                trialText = null;
                            }
                            textView6.setText(trialText);
                            textView6.setVisibility(View.VISIBLE);
                        }
                    } else if (!paymentPlan.getRecurring()) {
                        TextView textView7 = (TextView) findCachedView(ViewIds.trialTv);
                        if (textView7 != null) {
                            MessagesContract messagesContract = this.translator;
                            textView7.setText(messagesContract != null ? messagesContract.getString(R.string.billed_once) : null);
                            textView7.setVisibility(View.VISIBLE);
                        }
                    }
                }
                PaymentPlan paymentPlan5 = this.paymentPlan;
                Double netAmount = paymentPlan5 != null ? paymentPlan5.getNetAmount() : null;
                // A null net amount counts as 0. Zero or negative amounts hide price and duration
                // with INVISIBLE, which keeps their space in the layout.
                if ((netAmount == null ? 0.0d : netAmount.doubleValue()) <= 0.0d) {
                    ((TextView) findCachedView(ViewIds.priceTv)).setVisibility(View.INVISIBLE);
                    ((TextView) findCachedView(ViewIds.durationTv)).setVisibility(View.INVISIBLE);
                }
            }
            // Non-brand purchasable cards also get the promo, after the price and trial texts are
            // set.
            showPromo();
        }
        // Split pricing applies only to purchasable coupled subscriptions whose partner the user
        // does not hold. A null partner name is checked as "".
        if (!this.isActive && SubscriptionUtilsKt.isCoupledSubscription(getSub())) {
            PaymentSubscriptionV10 w10 = SubscriptionUtilsKt.getCoupledSubscription(getSub(), this.allSubs);
            String name = w10 != null ? w10.getName() : null;
            if (!SubscriptionUtilsKt.hasActiveSubscription(name == null ? "" : name, this.cachedUser)) {
                // Coupled subscription: show both logos and split the price between them.
                ImageView imageView3 = (ImageView) findCachedView(ViewIds.subLogoInherited);
                // The partner is resolved again; the block runs only if it exists and the
                // inherited-logo view is present.
                PaymentSubscriptionV10 w11 = SubscriptionUtilsKt.getCoupledSubscription(getSub(), this.allSubs);
                if (imageView3 != null && w11 != null) {
                    MessagesContract messagesContract = this.translator;
                    if (messagesContract != null) {
                        SdkFacade sdkFacade2 = this.sdkDealer;
                        // Coupled price text goes into priceTv only when a translator exists.
                        SessionStore.bindCoupledPrice(sdkFacade2 != null ? sdkFacade2.getBillingManager() : null, w11, (TextView) findCachedView(ViewIds.priceTv), messagesContract);
                    }
                    PaymentMethodV10 preferredMethod = SubscriptionUtilsKt.getPreferredPaymentMethod(getSub());
                    List<PaymentPlan> paymentPlans = preferredMethod != null ? preferredMethod.getPaymentPlans() : null;
                    PaymentPlan firstPlan = paymentPlans != null ? CollectionsKt.firstOrNull(paymentPlans) : null;
                    Double grossAmount = firstPlan != null ? firstPlan.getGrossAmount() : null;
                    // The main subscription's share is the gross amount of the first plan of its
                    // preferred method; a missing amount counts as 0.
                    double doubleValue = grossAmount == null ? 0.0d : grossAmount.doubleValue();
                    setPrice(getSub(), doubleValue, (TextView) findCachedView(ViewIds.coupledSub1Pricing));
                    PaymentMethodV10 t10 = SubscriptionUtilsKt.getPreferredPaymentMethod(w11);
                    if (t10 != null) {
                        Configuration configuration = t10.getConfiguration();
                        Double coupledPrice = configuration != null ? configuration.getCoupledPrice() : null;
                        // The partner's share is the configured coupled price, or else its first
                        // plan's gross amount, minus the main share. For example, a coupled price
                        // of 15.0 and a main gross of 10.0 give 5.0.
                        if (coupledPrice != null) {
                            d11 = coupledPrice.doubleValue();
                        } else {
                            List<PaymentPlan> paymentPlans2 = t10.getPaymentPlans();
                            PaymentPlan firstPlan2 = paymentPlans2 != null ? CollectionsKt.firstOrNull(paymentPlans2) : null;
                            Double grossAmount2 = firstPlan2 != null ? firstPlan2.getGrossAmount() : null;
                            if (grossAmount2 != null) {
                                d11 = grossAmount2.doubleValue();
                            }
                        }
                        d11 -= doubleValue;
                    }
                    setPrice(w11, d11, (TextView) findCachedView(ViewIds.coupledSub2Pricing));
                    TextView textView8 = (TextView) findCachedView(ViewIds.durationTv);
                    if (textView8 != null) {
                        // Duration text is blanked because each of the two prices carries its own
                        // wording.
                        textView8.setText("");
                    }
                    LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.coupledSubsPricing);
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(View.VISIBLE);
                    }
                    // Re-anchors the included container below the coupled pricing row. -1 is
                    // ConstraintLayout's UNSET, so the pricing row is no longer pinned to the
                    // parent bottom.
                    ViewGroup.LayoutParams layoutParams = ((LinearLayout) findCachedView(ViewIds.includedSubsContainer)).getLayoutParams();
                    ConstraintLayout.LayoutParams layoutParams2 = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
                    if (layoutParams2 != null) {
                        layoutParams2.topToBottom = R.id.coupledSubsPricing;
                    }
                    ViewGroup.LayoutParams layoutParams3 = ((LinearLayout) findCachedView(ViewIds.coupledSubsPricing)).getLayoutParams();
                    ConstraintLayout.LayoutParams layoutParams4 = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
                    if (layoutParams4 != null) {
                        layoutParams4.bottomToBottom = -1;
                    }
                    TextView textView9 = (TextView) findCachedView(ViewIds.subLogoSeparator);
                    if (textView9 != null) {
                        textView9.setVisibility(View.VISIBLE);
                    }
                    imageView3.setVisibility(View.VISIBLE);
                    SessionStore.loadLogo(w11, imageView3);
                    Context context2 = getContext();
                    if (context2 != null) {
                        Resources resources = context2.getResources();
                        if (resources != null) {
                            // Both logos share the coupled height so they line up side by side.
                            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.coupled_sub_logo_max_height);
                            imageView3.getLayoutParams().height = dimensionPixelSize;
                            ImageView imageView4 = (ImageView) findCachedView(ViewIds.subLogo);
                            ViewGroup.LayoutParams layoutParams5 = imageView4 != null ? imageView4.getLayoutParams() : null;
                            if (layoutParams5 != null) {
                                layoutParams5.height = dimensionPixelSize;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a cached child when present; otherwise it calls findViewById. Only non-null results
     * are cached, so a missing id is searched again on every call, while cached views are kept for
     * this view's lifetime.
     */
    public View findCachedView(int i10) {
        View view = this.viewCache.get(Integer.valueOf(i10));
        if (view == null) {
            View findViewById = findViewById(i10);
            if (findViewById != null) {
                this.viewCache.put(Integer.valueOf(i10), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final AddonActivator getAddonsValidationPresenter() {
        return this.addonsValidationPresenter;
    }

    public final User getCachedUser() {
        return this.cachedUser;
    }

    public final Runnable getDowngradeableRunnable() {
        return this.downgradeableRunnable;
    }

    public final boolean getHighlight() {
        return this.highlight;
    }

    public final boolean getInDowngradationProcess() {
        return this.inDowngradationProcess;
    }

    public final PaymentRouter getNavContact() {
        return this.navContact;
    }

    public final boolean getOnBoardingProcess() {
        return this.onBoardingProcess;
    }

    public final String getPartnerLogoUrlPrefix() {
        return this.partnerLogoUrlPrefix;
    }

    public final SdkFacade getSdkDealer() {
        return this.sdkDealer;
    }

    /**
     * Throws UninitializedPropertyAccessException until bind or setSub stores a subscription; the
     * null return after it is never reached.
     */
    public final PaymentSubscriptionV10 getSub() {
        PaymentSubscriptionV10 paymentSubscriptionV10 = this.sub;
        if (paymentSubscriptionV10 != null) {
            return paymentSubscriptionV10;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sub");
        return null;
    }

    public final UserApi.UserStatus getUserState() {
        return this.userState;
    }

    public final void setAddonsValidationPresenter(AddonActivator addonActivator) {
        this.addonsValidationPresenter = addonActivator;
    }

    public final void setCachedUser(User user) {
        this.cachedUser = user;
    }

    public final void setDowngradeableRunnable(Runnable runnable) {
        this.downgradeableRunnable = runnable;
    }

    public final void setHighlight(boolean z10) {
        this.highlight = z10;
    }

    public final void setInDowngradationProcess(boolean z10) {
        this.inDowngradationProcess = z10;
    }

    public final void setNavContact(PaymentRouter paymentRouter) {
        this.navContact = paymentRouter;
    }

    public final void setOnActivateClickListener(ActivateListener listener) {
        this.activateListener = listener;
    }

    public final void setOnBoardingProcess(boolean z10) {
        this.onBoardingProcess = z10;
    }

    public final void setOnDeactivateClickListener(DeactivateListener listener) {
        this.deactivateListener = listener;
    }

    public final void setPartnerLogoUrlPrefix(String str) {
        this.partnerLogoUrlPrefix = str;
    }

    public final void setSub(PaymentSubscriptionV10 paymentSubscriptionV10) {
        this.sub = paymentSubscriptionV10;
    }

    public final void setUserState(UserApi.UserStatus userStatus) {
        this.userState = userStatus;
    }

    /**
     * Sends two events: a view event with the subscription name, then a selection event with the
     * user's global id and a payment method name. Both are skipped when analytics is null.
     */
    public final void trackPageEvent() {
        AnalyticsTracker analyticsTracker = this.analytics;
        if (analyticsTracker != null) {
            analyticsTracker.track(new ViewEvent(getSub().getName()));
        }
        AnalyticsTracker analyticsTracker2 = this.analytics;
        if (analyticsTracker2 != null) {
            User user = this.cachedUser;
            String paymentMethodName = null;
            String globalUserId = user != null ? user.getGlobalUserId() : null;
            String name = getSub().getName();
            List<PaymentMethodV10> paymentMethods = getSub().getPaymentMethods();
            if (paymentMethods != null) {
                PaymentMethodV10 method;
                Iterator<PaymentMethodV10> it2 = paymentMethods.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        method = null;
                        break;
                    }
                    method = it2.next();
                    // Prefers the first CREDIT_CARD or IN_APP method. Otherwise it uses the first
                    // method, and the name stays null when there are no methods.
                    if (Intrinsics.areEqual(method.getPaymentType(), "CREDIT_CARD") || Intrinsics.areEqual(method.getPaymentType(), "IN_APP")) {
                        break;
                    }
                }
                if (method == null) {
                    method = CollectionsKt.firstOrNull(paymentMethods);
                }
                if (method != null) {
                    paymentMethodName = method.getName();
                }
            }
            analyticsTracker2.track(new SubscriptionSelectEvent(globalUserId, name, paymentMethodName));
        }
    }

    /**
     * Writes a localized amount sentence for one subscription into textView, with the amount in
     * bold. Nothing changes unless the subscription, its preferred method, the view, its context,
     * the translator and a first plan all exist.
     */
    public final void setPrice(final PaymentSubscriptionV10 paymentSubscriptionV10, double d10, TextView textView) {
        String str;
        PaymentPlan paymentPlan;
        final PaymentMethodV10 preferredMethod = SubscriptionUtilsKt.getPreferredPaymentMethod(paymentSubscriptionV10);
        Context context2 = textView != null ? textView.getContext() : null;
        MessagesContract messagesContract = this.translator;
        if (paymentSubscriptionV10 != null && preferredMethod != null && textView != null && context2 != null && messagesContract != null) {
            List<PaymentPlan> paymentPlans = preferredMethod.getPaymentPlans();
            if (paymentPlans != null && (paymentPlan = CollectionsKt.firstOrNull(paymentPlans)) != null) {
                // The amount string combines the currency name with d10 formatted using zero to
                // two fraction digits; the bold span later searches for this exact text.
                final String string = messagesContract.formatString(R.string.currency_amount, CurrencyFormatter.getCurrencyName(paymentPlan.getCurrency(), messagesContract), NumberFormatter.formatDecimal(d10, 0, 2, null));
                Boolean recurring = paymentPlan.getRecurring();
                // Recurring plans use per-month wording and the rest use billed-once wording. A
                // subscription-specific key, such as the base key plus "_" plus its name, wins
                // when a translation exists. Otherwise the generic key is used with the display
                // name.
                if (recurring) {
                    String d11 = "key_sub_currency_price_per_month_" + paymentSubscriptionV10.getName();
                    if (messagesContract.hasTranslation(d11)) {
                        str = messagesContract.formatMessage(d11, string);
                    } else {
                        String displayNameIfArabicIsMixed = paymentSubscriptionV10.getDisplayNameIfArabicIsMixed();
                        str = messagesContract.formatMessage("key_sub_currency_price_per_month", displayNameIfArabicIsMixed, string);
                    }
                } else {
                    String d12 = "key_sub_currency_price_billed_once_" + paymentSubscriptionV10.getName();
                    if (messagesContract.hasTranslation(d12)) {
                        str = messagesContract.formatMessage(d12, string);
                    } else {
                        String displayNameIfArabicIsMixed2 = paymentSubscriptionV10.getDisplayNameIfArabicIsMixed();
                        str = messagesContract.formatMessage("key_sub_currency_price_billed_once", displayNameIfArabicIsMixed2, string);
                    }
                }
                // A null message leaves the view's text and visibility unchanged.
                if (str != null) {
                    try {
                        SpannableString spannableString = new SpannableString(str);
                        CharSequence text = spannableString;
                        Typeface font = ResourcesCompat.getFont(context2, R.font.bold);
                        if (font != null) {
                            // Bold the amount inside the translated text.
                            int start = StringsKt.indexOf(str, string, 0, false);
                            int length = string.length() + start;
                            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. If the amount is not found in
                            // str, start is -1 and setSpan throws. The catch logs the exception,
                            // no new text is set, and the view is still made visible.
                            spannableString.setSpan(new CustomTypefaceSpan("", font), start, length, 33);
                        }
                        // In a right-to-left context, the text is wrapped with direction marks
                        // using the default locale's language so that the mixed amount and name
                        // keep their order.
                        if (BidiFormatter.getInstance().isRtlContext()) {
                            String language = Locale.getDefault().getLanguage();
                            text = BidiFormatter.getInstance(new Locale(language)).unicodeWrap(text, TextDirectionHeuristics.ANYRTL_LTR);
                        }
                        textView.setText(text);
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps each duration constant's ordinal to the case number used in getTimeMeasureTranslation:
     * YEAR 1, MONTH 2, WEEK 3, DAY 4. Any constant not listed stays 0 and falls to the throwing
     * default branch.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$fenvatix$sdk$model$peg$billing$PaymentPlan$DURATION;

        static {
            int[] mapping = new int[PaymentPlan.DURATION.values().length];
            mapping[PaymentPlan.DURATION.YEAR.ordinal()] = 1;
            mapping[PaymentPlan.DURATION.MONTH.ordinal()] = 2;
            mapping[PaymentPlan.DURATION.WEEK.ordinal()] = 3;
            mapping[PaymentPlan.DURATION.DAY.ordinal()] = 4;
            $SwitchMap$com$fenvatix$sdk$model$peg$billing$PaymentPlan$DURATION = mapping;
        }
    }
}
