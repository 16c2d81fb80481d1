/*
 * Serves EPG data by combining the EPG repository with location, language and billing information.
 * getAiringEvents first looks up the geolocation, then requests the guide with a country and a
 * language, substituting defaults when either is unknown. getChannelFilters loads channel filters
 * and, when there are any, keeps only those whose slug matches a subscription name from the
 * payment service, copying that subscription's display name and logo onto each kept filter. The
 * INIT event goes to the manager listener once the constructor has assigned every field.
 */
package epg;

import account.service.PaymentService;
import callbacks.ResultCallback;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.model.peg.epg.ChannelFilter;
import com.fenvatix.sdk.model.peg.epg.ChannelFiltersResponse;
import com.fenvatix.sdk.model.peg.epg.EPGResponse;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import app.sdk.core.ManagerListener.ManagerEvent;
import app.sdk.core.ManagerListener.ManagerType;
import entitlement.EntitlementManager;
import entitlement.EntitlementManagerImpl;
import app.epg.EpgRepository;
import kotlin.jvm.internal.Intrinsics;
import session.SessionConfig;

import java.util.ArrayList;
import java.util.Collection;

public final class EpgManager extends ErrorTracker implements EpgService {

    /**
     * Used only by getChannelFilters, to fetch the subscriptions that decide which filters
     * survive.
     */
    public final PaymentService billingManager;

    /**
     * Supplies the country: getAiringEvents fetches a fresh geolocation, while getChannelFilters
     * reads the one returned by getGeolocation.
     */
    public final EntitlementManagerImpl entitlementManager;
    public final EpgRepository epgDataProvider;
    public final SessionConfig languageManager;

    public EpgManager(final EpgRepository epgDataProvider,
                      final PaymentService billingManager,
                      final SessionConfig languageManager,
                      final EntitlementManagerImpl entitlementManager,
                      final ManagerListener eventListener) {

        // The listener and manager type go to ErrorTracker first; a null argument then makes the
        // matching checkNotNullParameter call below throw before any field is set.
        super(eventListener, ManagerType.EPGManager);

        Intrinsics.checkNotNullParameter(epgDataProvider, "epgDataProvider");
        Intrinsics.checkNotNullParameter(billingManager, "billingManager");
        Intrinsics.checkNotNullParameter(languageManager, "languageManager");
        Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");

        this.epgDataProvider = epgDataProvider;
        this.billingManager = billingManager;
        this.languageManager = languageManager;
        this.entitlementManager = entitlementManager;

        // INIT is fired only after all four fields are assigned.
        notifyManager(ManagerEvent.INIT, null);
    }

    @Override
    public void getAiringEvents(final String channels,
                                final long startTime,
                                final int page,
                                final int size,
                                final User user,
                                final EpgCallback callback) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        // Both the success and the failure branch lead to loadEpg, so a failed geolocation lookup
        // never stops the guide request; it only loses the country.
        entitlementManager.fetchGeolocationSilently(false, new EntitlementManager.ResultCallback<Geolocation>() {
            public void onSuccess(Geolocation geolocation) {
                loadEpg(geolocation != null ? geolocation.getCountry() : null);
            }

            public void onFailure(FenvaTixError error) {
                loadEpg(null);
            }

            private void loadEpg(String countryCode) {
                EpgRepository repository = getEpgDataProvider(EpgManager.this);
                // A null language becomes en and a null country becomes ae; for example, a failed
                // lookup sends country ae with the session language.
                String language = getLanguageManager(EpgManager.this).getLanguage();
                // fall back to default language and country when unknown
                repository.fetchEpg(channels,
                        startTime,
                        language == null ? "en" : language,
                        page,
                        size,
                        user,
                        countryCode == null ? "ae" : countryCode,
                        new ResultCallback<EPGResponse>() {
                            // Results are forwarded only when a callback was given; with a null
                            // callback both outcomes are dropped.
                            public void onSuccess(EPGResponse o) {
                                if (callback != null)
                                    callback.onEpgReady(o);
                            }

                            public void onFailure(FenvaTixError e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        });
            }
        });
    }

    /**
     * These static accessors let the anonymous callbacks reach this manager's fields.
     */
    public static final PaymentService getBillingManager(EpgManager manager) {
        return manager.billingManager;
    }

    public static final EntitlementManagerImpl getEntitlementManager(EpgManager manager) {
        return manager.entitlementManager;
    }

    public static final EpgRepository getEpgDataProvider(EpgManager manager) {
        return manager.epgDataProvider;
    }

    public static final SessionConfig getLanguageManager(EpgManager manager) {
        return manager.languageManager;
    }

    @Override
    public void getChannelFilters(final EpgService.ChannelFiltersCallback callback) {
        // The callback is required because every path below calls it without a null check.
        Intrinsics.checkNotNullParameter(callback, "callback");
        epgDataProvider.fetchChannelFilters(new ResultCallback<ChannelFiltersResponse>() {
            public void onSuccess(final ChannelFiltersResponse response) {
                // A null response or empty data skips the billing lookup entirely.
                Collection<?> data = response != null ? response.getData() : null;
                if (!(data == null || data.isEmpty())) {
                    EntitlementManagerImpl entitlement = getEntitlementManager(EpgManager.this);
                    Geolocation geolocation;
                    // Uses whatever geolocation the entitlement manager already holds instead of
                    // fetching a new one; the country is null when none is held.
                    String country = entitlement != null && (geolocation = entitlement.getGeolocation()) != null
                            ? geolocation.getCountry() : null;
                    getBillingManager(EpgManager.this).fetchPaymentSubscriptionAsync(false, country, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
                        public void onSuccess(PaymentSubscriptionResponse subscriptionResponse) {
                            // A filter survives only if some subscription name equals its slug.
                            // For example, slugs news and sport against subscription names sport
                            // leave only sport. A null subscription response or a null
                            // subscription list leaves the result empty.
                            ArrayList<ChannelFilter> validFilters = new ArrayList<ChannelFilter>();
                            Iterable<ChannelFilter> filters = response.getData();
                            if (filters != null) {
                                for (ChannelFilter filter : filters) {
                                    if (subscriptionResponse == null) {
                                        continue;
                                    }

                                    Iterable<PaymentSubscriptionV10> subscriptions = subscriptionResponse.getSubscriptions();
                                    if (subscriptions != null) {
                                        // first subscription whose name matches the filter slug
                                        PaymentSubscriptionV10 subscription = null;
                                        for (PaymentSubscriptionV10 candidate : subscriptions) {
                                            // The first subscription with an equal name wins; this
                                            // comparison treats two nulls as equal.
                                            if (Intrinsics.areEqual(filter.getSlug(), candidate.getName())) {
                                                subscription = candidate;
                                                break;
                                            }
                                        }

                                        if (subscription != null) {
                                            String displayName = subscription.getDisplayNameIfArabicIsMixed();
                                            // Throws if the display name is null, rather than
                                            // setting a null title.
                                            Intrinsics.checkNotNullExpressionValue(displayName, "subscription.displayNameIfArabicIsMixed");
                                            filter.setTitle(displayName);
                                            String logo = null;
                                            PaymentSubscriptionV10.Configuration configuration = subscription.getConfiguration();
                                            if (configuration != null) {
                                                // The default PNG logo is preferred, the plain logo
                                                // is the fallback, and a missing configuration
                                                // leaves the image URL null.
                                                logo = configuration.getLogoDefaultPNG();
                                                if (logo == null)
                                                    logo = configuration.getLogo();
                                            }

                                            filter.setImageUrl(logo);
                                            validFilters.add(filter);
                                        }
                                    }
                                }
                            }

                            // The same response object is modified in place, so filters that were
                            // dropped are no longer in its data.
                            response.setData(validFilters);
                            callback.onChannelFiltersReady(response);
                        }

                        public void onFailure(FenvaTixError error) {
                            // When billing fails, the filters come back unfiltered and without the
                            // copied titles or logos.
                            callback.onChannelFiltersReady(response);
                        }
                    });
                } else {
                    // An empty or null result is still delivered as a response, building an empty
                    // one flagged true when the repository returned null.
                    callback.onChannelFiltersReady(response != null ? response : new ChannelFiltersResponse(true, new ArrayList<ChannelFilter>()));
                }
            }

            public void onFailure(FenvaTixError error) {
                // A repository error never reaches the caller as an error; it receives an empty
                // response flagged true instead.
                callback.onChannelFiltersReady(new ChannelFiltersResponse(true, new ArrayList<ChannelFilter>()));
            }
        });
    }

}
