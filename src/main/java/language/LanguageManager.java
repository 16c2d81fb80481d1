package language;

/**
 * The app's language: BaseSdk sets it when the account's language changes, and its version (the
 * language code) keys the catalog's localized texts.
 */
public interface LanguageManager {

    void setLanguage(String language);

    String getVersion();
}
