package app.translation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.fenvatix.sdk.exception.FenvaTixError;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.coroutine.CoroutineScopes;
import app.manager.UserManagerImpl;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import callbacks.ResultCallback;
import language.LanguageManager;
import session.SessionConfig;

/**
 * The app's language and its texts. The language is one of the config's AVAILABLE_LANGUAGES (the
 * device's language when it is one of them, else the first); it becomes the user session's default
 * language. Texts by resource id are the app's string resources in that language; texts by key
 * come from the language's translations file (BASE_TRANSLATION_FILENAME), loaded on start and on
 * each change of language. The first load reports INIT, or INIT_ERROR when no file can be had.
 */
public class TranslationManager extends ErrorTracker implements SessionConfig, LanguageManager {

    public static final String BASE_TRANSLATION_FILENAME = "BASE_TRANSLATION_FILENAME";
    public static final String AVAILABLE_LANGUAGES = "AVAILABLE_LANGUAGES";

    public final TranslationService service;
    public final String fileName;
    public final Context context;
    public final UserManagerImpl userManager;
    public final CoroutineScopes scopes;
    public final List<String> languages;
    private String language;
    private Resources resources;
    private Map<String, String> translations = Collections.emptyMap();
    private boolean loaded;

    public TranslationManager(TranslationService service, HashMap<String, Object> config, Context context,
                              UserManagerImpl userManager, ManagerListener listener, CoroutineScopes scopes) {
        super(listener, ManagerListener.ManagerType.LanguageManager);
        this.service = service;
        this.fileName = (String) config.get(BASE_TRANSLATION_FILENAME);
        this.context = context;
        this.userManager = userManager;
        this.scopes = scopes;
        String[] available = (String[]) config.get(AVAILABLE_LANGUAGES);
        this.languages = available != null && available.length > 0 ? Arrays.asList(available) : Arrays.asList("en");
        String device = Locale.getDefault().getLanguage();
        setLanguage(languages.contains(device) ? device : languages.get(0));
    }

    /**
     * A language that the config does not offer is ignored.
     */
    @Override
    public void setLanguage(String language) {
        if (language == null || !languages.contains(language)) {
            return;
        }
        this.language = language;
        service.session.setDefaultLanguage(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        resources = context.createConfigurationContext(configuration).getResources();
        loadTranslations(language);
    }

    private void loadTranslations(final String language) {
        service.load(fileName, language, new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (!language.equals(TranslationManager.this.language)) {
                    return;
                }
                translations = result != null ? result : Collections.emptyMap();
                if (!loaded) {
                    loaded = true;
                    notifyManager(ManagerListener.ManagerEvent.INIT, null);
                }
            }

            @Override
            public void onError(FenvaTixError error) {
                if (language.equals(TranslationManager.this.language)) {
                    translations = Collections.emptyMap();
                }
                if (!loaded) {
                    notifyManager(ManagerListener.ManagerEvent.INIT_ERROR, error.toBundle());
                }
            }
        });
    }

    @Override
    public String getVersion() {
        return language;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getDistinctId() {
        return service.session.getDeviceId();
    }

    @Override
    public String getSessionInfo() {
        return language;
    }

    /**
     * The stream format the app plays and casts.
     */
    @Override
    public String getFormat() {
        return "dash";
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String formatString(int resId, Object... args) {
        return resources.getString(resId, args);
    }

    /**
     * The key's text in the translations file, else the string resource named key, else the key.
     */
    @Override
    public String getTranslation(String key) {
        String text = translations.get(key);
        if (text != null) {
            return text;
        }
        int id = identifier(key);
        return id != 0 ? resources.getString(id) : key;
    }

    @Override
    public boolean hasTranslation(String key) {
        return translations.containsKey(key) || identifier(key) != 0;
    }

    @Override
    public String formatMessage(String key, Object... args) {
        return String.format(new Locale(language), getTranslation(key), args);
    }

    private int identifier(String key) {
        return key == null ? 0 : resources.getIdentifier(key, "string", context.getPackageName());
    }
}
