/*
 * Maps a language code to its topic: "ar", "en" and "fr" pick their own topic, while null or any
 * other code gets the English one.
 */
package language;

/**
 * Resolves a topic given a language
 */
public final class TopicResolver {
    public final String resolveTopic(String userLanguage) {
        if (userLanguage != null) {
            // The equals check after each hash case keeps another string with the same hash, e.g.
            // 3121 for "ar", from matching.
            switch (userLanguage.hashCode()) {
                case 3121:
                    if (userLanguage.equals("ar")) {
                        return LanguageTopic.SP_ARABIC_ANDROID.getTopic();
                    }
                    break;
                case 3241:
                    if (userLanguage.equals("en")) {
                        return LanguageTopic.SP_ENGLISH_ANDROID.getTopic();
                    }
                    break;
                case 3276:
                    if (userLanguage.equals("fr")) {
                        return LanguageTopic.SP_FRENCH_ANDROID.getTopic();
                    }
                    break;
            }
        }
        return LanguageTopic.SP_ENGLISH_ANDROID.getTopic();
    }
}
