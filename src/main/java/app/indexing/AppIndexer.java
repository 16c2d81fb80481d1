/*
 * Builds Firebase App Indexing view actions for a catalog title and for the login and sign-up
 * pages, then starts or ends them through FirebaseUserActions. Every builder funnels into
 * buildViewAction, which concatenates the config's share base URL with a path to form the action's
 * URL. A built action is passed to startAction and later, as the same instance, to endAction; both
 * ignore a null action. The string constants supply the page titles and descriptions.
 */
package app.indexing;

import android.content.Context;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.PegContentUtils;

import app.config.ConfigProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@link AppIndexer} builds Firebase App Indexing view actions for titles and pages
 * and starts or ends them.
 */
public final class AppIndexer {

    /**
     * Source of the share base URL; when it is null, the action URL is just the path.
     */
    public ConfigProvider client;
    /**
     * Static companion singleton with no members, so it carries no state.
     */
    public static final Companion Companion = new Companion(null);
    public static final String appName = "Cinevista";
    public static final String defaultDescription = "Cinevista brings you Hollywood movies, original series and children's programs on our on-demand entertainment subscriptions services - anytime anywhere.";
    public static final String homeTitle = "Watch movies online from any device | Cinevista";
    public static final String homeDescription = "Cinevista brings you Hollywood movies, original series and children's programs on our on-demand entertainment ... Activate Arabic subtitles in one easy click ...";
    public static final String seriesTitle = "Watch series online from any device | Cinevista";
    public static final String seriesDescription = "Enjoy a 30 days free trial when you sign up for Cinevista. Enjoy your favorite series online, anytime, anywhere.";
    public static final String kidsTitle = "Watch kids movies & series online from any device | Cinevista";
    public static final String kidsDescription = "Enjoy a 30 days free trial when you sign up for Cinevista. Enjoy your favorite kids movies & series online, anytime, anywhere.";
    public static final String loginTitle = "Log in - Cinevista";
    public static final String loginDescription = "Cinevista brings you Hollywood movies, original series and children's programs on our on-demand entertainment subscriptions services - anytime anywhere.";
    public static final String signupTitle = "Sign up - Cinevista";
    public static final String signupDescription = "Stream thousands of your favorite Hollywood movies and series for only $7.99 per MONTH. Sign up today and enjoy a 30 days FREE trial. Please complete your ..";

    public static final class Companion {

        public Companion() {
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
     this();

        }


    }

    public AppIndexer(ConfigProvider client) {
        this.client = client;
    }

    /**
     * Paths appended to the share base URL for the login and sign-up actions.
     */
    public final String loginPath = "login";
    public final String registrationPath = "registration/userinfo";



    /**
     * Each argument is null-checked first, so a null throws before any action is built.
     */
    public final Action buildViewAction(String title, String index, String description) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(description, "description");

        ConfigProvider config = client;
        // Plain concatenation with no separator: with a null client and index "login" the URL is
        // "login", and a base without a trailing slash runs straight into the path.
        String webUrl = (config != null ? config.getShareBaseUrl2() : "") + index;
        // Marks the view as completed, and the metadata turns uploading off for this action.
        Action buildViewAction = new Action.Builder("ViewAction").setObject(title, webUrl, description).setActionStatus("http://schema.org/CompletedActionStatus").setMetadata(new Action.Metadata.Builder().setUpload(false)).build();
        // Guards against a null result from build() before returning.
        Intrinsics.checkNotNullExpressionValue(buildViewAction, "Builder(Action.Builder.V\u2026\n                .build()");

        return buildViewAction;
    }


    /**
     * Reads the display title, web URL and short description through PegContentUtils,
     * null-checking each, then delegates; the title's web URL still gets the share base URL
     * prefixed.
     */
    public final Action buildTitleAction(Title title) {
        Intrinsics.checkNotNullParameter(title, "title");
        String contentTitle = title.getTitle();
        Intrinsics.checkNotNullExpressionValue(contentTitle, "title.title");
        String webUrl = PegContentUtils.buildTitleUrl(title);
        Intrinsics.checkNotNullExpressionValue(webUrl, "getWebUrlFromTitle(\n                        title)");
        String shortDescription = PegContentUtils.getShortDescriptionText(title);
        Intrinsics.checkNotNullExpressionValue(shortDescription, "getShortDescription(title)");

        return buildViewAction(contentTitle, webUrl, shortDescription);
    }

    /**
     * Uses the fixed login title, description and path.
     */
    public final Action buildLoginAction() {
        return buildViewAction(loginTitle, loginPath, loginDescription);

    }

    /**
     * Uses the fixed sign-up title, description and registration path.
     */
    public final Action buildSignupAction() {
        return buildViewAction(signupTitle, registrationPath, signupDescription);
    }

    /**
     * Looks up the FirebaseUserActions instance for the given context; a null action is a no-op,
     * so callers can pass a nullable action unchecked.
     */
    public final void startAction(Context context, Action action) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (action != null) {
            FirebaseUserActions.getInstance(context).start(action);
        }
    }

    /**
     * Pairs with startAction: pass the same instance that was started to end that view.
     */
    public final void endAction(Context context, Action action) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (action != null) {
            FirebaseUserActions.getInstance(context).end(action);
        }
    }
}
