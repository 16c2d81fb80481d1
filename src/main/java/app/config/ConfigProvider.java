package app.config;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.file.ConfigFile;
import com.fenvatix.sdk.model.onboarding.OnboardingTitle;

import java.util.List;

/**
 * Interfaccia che dichiara i metodi esposti dal
 * {@link ConfigManager}
 */
public interface ConfigProvider {

    String getImageCacheVersion();

    String getShareBaseUrl2();

    Long getInitialDescriptorTime();

    /**
     * Lingue supportate
     * @return array delle lingue
     */
    String[] getLanguagesIso1();

    /**
     * URL base per le API PEG
     * @return URL base PEG API
     */
    String getPegApiBaseUrl();

    /**
     * URL per i contenuti di tipo {@code Movies}
     * @return URL dei {@code Movies}
     */
    String getMoviesUrl2();

    /**
     * Se si deve saltare la sotto-selezione
     * durante l'onboarding
     * @return true/false
     */
    boolean shouldSkipOnboardingSubSelection();

    /**
     * Se si deve saltare la schermata di Welcome
     * @return true/false
     */
    boolean shouldSkipWelcome();

    /**
     * URL base delle immagini sulla CDN
     * @return URL base immagini cdn
     */
    String getCdnImageBaseUrl();

    /**
     * Ritorna la URL della
     * Portal FAQs
     *
     * @return portal faq url
     */
    String getPortalFaqUrl();

    Boolean canDeleteAccount();

    boolean isCdnSelectorEnabled();

    Boolean shouldShowPaymentInformation();

    String getPartnerLogoUrlPrefix();

    String getPaymentMethodLogosUrl();

    /**
     * ConfigManager returns the config file's name. Environment2.getEnv maps such a name to a
     * constant, with PRD for anything unrecognised.
     */
    String getEnvironment();

    boolean isRatingCalloutEnabled();

    boolean arePlaybackLimitationsEnabled();

    Boolean shouldShowPaymentMethodScreen();

    /**
     * Ritorna l'url
     * dei termini
     * del canale
     *
     * @param clientId valore inserito nell'url dei termini
     * @return channel terms url
     */
    String getChannelsTermsUrl2(String clientId);

    /**
     * Fetch delle titolazioni per l'onboarding
     * @param geoRegion geolocalizzazione utente
     * @param listener callback
     */
    void fetchOnboardingTitles(String geoRegion, OnboardingCallback listener);

    /**
     * Ritorna l'url dei termini
     * di servizio del portale
     *
     * @return portal terms url
     */
    String getPortalTermsUrl2();

    /**
     * Ritorna l'url della privacy policy
     *
     * @return privacy policy url
     */
    String getPrivacyPolicyUrl2();

    /**
     * URL per i contenuti di tipo {@code Disney}
     * @return URL dei {@code Disney}
     */
    String getDisneyUrl2();

    /**
     * URL per i contenuti di tipo {@code CustomSection}
     * @return URL dei {@code CustomSection}
     */
    String getCustomSectionUrl2();

    /**
     * Indica se forzare l'aggiornamento
     * @return true/false
     */
    boolean shouldForceUpdate();

    /**
     * URL per delete account
     *
     * @return DeleteAccount url
     */
    String getDeleteAccountUrl();

    /**
     * URL per i contenuti di tipo {@code Series}
     * @return URL dei {@code Series}
     */
    String getSeriesUrl2();

    /**
     * URL base per i contenuti
     * della pagina di Welcome
     * @return URL base contenuti
     */
    String getBaseContentUrl2();

    /**
     * URL base per i contenuti di tipo
     * Canale
     * @return URL Canale
     */
    String getBaseChannelUrl2();

    /**
     * URL per i contenuti di tipo {@code Kids}
     * @return URL dei {@code Kids}
     */
    String getKidsUrl2();

    /**
     * ConfigManager may call onSuccess twice for one load: once with the bundled asset file and
     * once with the fetched one. onError is passed on only while no config has been applied.
     */
    interface ConfigFileCallback {

        void onSuccess(ConfigFile result);

        void onError(FenvaTixError error);

    }

    /**
     * ConfigManager maps the region before the request and passes the response's title list
     * straight to onSuccess.
     */
    interface OnboardingCallback {

        void onSuccess(List<OnboardingTitle> titles);

        void onError(FenvaTixError error);
    }

    /**
     * Each constant holds its lowercase code, which toString returns, so getEnv(env.toString())
     * gives back the same constant.
     */
    enum Environment2 {

        DEV("dev"), TST("tst"), STG("stg"), PRD("prd");
        private String string;

        Environment2(String s) {
            this.string = s;
        }

        /**
         * Matching ignores case. Null or any unknown string gives PRD instead of an exception. For
         * example, "STG" gives STG and "qa" gives PRD.
         */
        public static Environment2 getEnv(String env) {
            for (Environment2 vis : values()) {
                if (vis.string.equalsIgnoreCase(env)) {
                    return vis;
                }
            }
            return PRD;
        }

        @Override
        public String toString() {
            return string;
        }
    }

}
