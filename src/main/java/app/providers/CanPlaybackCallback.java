/*
 * Gives the components one provider for every backend client, on-device store and the Cast
 * provider they need, with one getter per source, and builds none of them itself. Each getter's
 * return type, not its name, says what the caller gets, so the getter names and the types they
 * return do not line up one to one.
 */
package app.providers;

import account.service2.AuthService;
import account.service2.ConcurrencyChecker;
import account.service2.ConcurrencyStopper;
import account.service2.DeviceInfo;
import account.service2.DeviceManager;
import account.service2.LannotixTokenService;
import account.service2.MediaListService;
import account.service2.PaymentRepository;
import account.service2.UserAccountService;
import app.catalog.CatalogService;
import app.epg.EpgRepository;
import app.prefs.UserSession;
import app.session.SessionStore;
import app.translation.TranslationService;
import cast.CastProvider;
import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.rest.peg.PegApiService;
import download3.DownloadRepository;
import filmstrip.FilmStripService;
import services.PlaybackSelectorApi;
import service.ConfigService;

/**
 * The data sources that SdkComponents builds its managers on (session.SessionManager provides
 * them): the backend clients, the stores on the device and the Cast receiver.
 */
public interface CanPlaybackCallback {

    ConfigService getConfigDataSource();

    TranslationService getTranslationDataSource();

    AuthService getEntitlementDataSource();

    /**
     * Callers that need the user session come here; the getter returns a UserSession.
     */
    UserSession getGeolocationDataSource();

    PegApiService getUserDataSource();

    UserAccountService getSharedDataSource();

    DeviceManager getDevicesDataSource();

    DeviceInfo getVoucherDataSource();

    ConcurrencyStopper getConcurrencyDataSource();

    MediaListService getMediaListDataSource();

    LannotixTokenService getLannotixDataSource();

    PaymentRepository getBillingDataSource();

    PendingGIAPSubCache getSubscriptionDataSource();

    CatalogService getMediaCatalogDataSource();

    EpgRepository getEpgDataSource();

    DownloadRepository getDownloadsDataSource();

    PlaybackSelectorApi getConcurrencyHandlerDataSource();

    /**
     * Returns an EpgRepository, the same type as getEpgDataSource; whether both give the same
     * instance depends on the implementation.
     */
    EpgRepository getEpgEventsDataSource();

    CastProvider getChromecastDataSource();

    ConcurrencyChecker getConcurrencyV2DataSource();

    /**
     * Returns a FilmStripService through the player getter.
     */
    FilmStripService getPlayerDataSource();

    SessionStore getSessionDataSource();
}
