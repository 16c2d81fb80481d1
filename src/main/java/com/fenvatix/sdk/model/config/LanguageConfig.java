/*
 * Copies the language file name and the languagesISO1 array out of a language config file.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.file.LanguageConfigFile;

public class LanguageConfig {

    private String langFileName;
    private String[] languagesISO1;

    public LanguageConfig(LanguageConfigFile languageConfigFile) {
        this.langFileName = languageConfigFile.getLangFileName();
        this.languagesISO1 = languageConfigFile.getLanguagesISO1();
    }

    public String getLangFileName() {
        return langFileName;
    }

    public String[] getLanguagesISO1() {
        // Returns the array itself, shared with the source file object, not a copy.
        return languagesISO1;
    }
}
