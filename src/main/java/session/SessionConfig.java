package session;

/**
 * The session's settings as the screens read them: its language and translations, the id that
 * analytics know the user by, and the stream format that Cast asks for.
 */
public interface SessionConfig {

    /**
     * The language of the session, as a two-letter code ("en", "ar", "fr").
     */
    String getLanguage();

    String getDistinctId();

    /**
     * What analytics events report about the session.
     */
    String getSessionInfo();

    /**
     * The stream format that playback on a Cast receiver asks for.
     */
    String getFormat();

    /**
     * The translation of a string resource in the session's language.
     */
    String getString(int resId);

    String formatString(int resId, Object... args);

    /**
     * The translation of a key, or null when the language has none.
     */
    String getTranslation(String key);

    boolean hasTranslation(String key);

    String formatMessage(String key, Object... args);
}
