/*
 * Source of LanguageConfig: a language file name and an array named languagesISO1.
 */
package com.fenvatix.sdk.model.config.file;

public class LanguageConfigFile {

    private String langFileName;

    private String[] languagesISO1;

    public String getLangFileName() {
        return langFileName;
    }

    public String[] getLanguagesISO1() {
        return languagesISO1;
    }
}
