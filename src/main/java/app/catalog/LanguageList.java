/*
 * Builds a comma-separated list of language codes in one StringBuilder. Each add call appends a
 * code and a comma unless the code already appears in the text, and returns this so that calls can
 * be chained; toLanguageString drops the final comma.
 */
package app.catalog;

public class LanguageList {
    /**
     * Every method checks this for null: the add calls then append nothing and toLanguageString
     * returns en.
     */
    public StringBuilder languages;

    public LanguageList() {
        languages = new StringBuilder();
    }

    public LanguageList addEnglish() {
        if (languages != null && !containsLanguage(Language.EN.value)) {
            languages.append(Language.EN.value).append(",");
        }
        return this;
    }

    public LanguageList addFrench() {
        if (languages != null && !containsLanguage(Language.FR.value)) {
            languages.append(Language.FR.value).append(",");
        }
        return this;
    }

    public LanguageList addArabic() {
        if (languages != null && !containsLanguage(Language.AR.value)) {
            languages.append(Language.AR.value).append(",");
        }
        return this;
    }

    public LanguageList addLanguage(String language) {
        if (languages != null && !containsLanguage(language)) {
            languages.append(language).append(",");
        }
        return this;
    }

    /**
     * Check whether a language is already added to the list
     */
    public final boolean containsLanguage(String language) {
        // The test is a substring match, so once en,ar, has been appended a check for a single
        // letter such as e also returns true, and that code would not be added.
        return (languages != null && language != null && languages.toString().contains(language));
    }

    /**
     * Remove last comma usually attached to end of languages
     */
    public final String trimTrailingComma(String languages) {
        if (languages != null && languages.length() > 0 && languages.charAt(languages.length() - 1) == ',') {
            languages = languages.substring(0, languages.length() - 1);
        }
        return languages;
    }

    /**
     * Get list of languages as comma separated languages string
     *
     * @return languages string (comma separated)
     */
    public String toLanguageString() {
        return (languages != null) ? trimTrailingComma(languages.toString()) : Language.EN.value;
    }

    /**
     * Language options
     */
    public enum Language {

        EN("en"),
        AR("ar"),
        FR("fr");

        private String value;

        Language(String val) {
            this.value = val;
        }
    }

}
