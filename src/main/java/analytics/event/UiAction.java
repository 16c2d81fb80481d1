/*
 * User-interface actions, each with a fixed action string and an optional label. Constants built
 * with one argument have a null label. Those built with two share a generic action, such as
 * "notification" or "transaction", and are told apart only by the label. Several single-argument
 * constants also share one action string.
 */
package analytics.event;

public enum UiAction {

    // login screen
    start_tap_on_fb_icon("fb login"),
    start_tap_on_twitter_icon("twitter login"),
    start_tap_on_gplus_icon("G+ login"),
    start_tap_on_forgot_your_password("forgot password"),
    start_tap_on_submit("login"),
    /**
     * All four notification constants yield the action "notification"; getLabel supplies the
     * distinguishing text, here "error".
     */
    start_login_error_notification("notification", "error"),
    start_validate_email_notification("notification", "validate email"),
    start_reset_password_notification("notification", "reset password"),
    start_join_link_notification("notification", "join link"),
    start_tap_on_join_link("tap join"),
    //home
    home_tap_watchlist_icon("access watchlist"),
    home_tap_movies_menu("access movie list"),
    home_tap_tv_series_menu("access series list"),
    home_tap_arabic_menu("access arabic list"),
    /**
     * Yields the same string as home_tap_arabic_menu, so the two taps cannot be told apart by
     * action.
     */
    home_tap_urdu_menu("access arabic list"),
    home_tap_kids_menu("access kids list"),
    home_tap_home("access home list"),
    home_tap_settings_icon("access settings"),
    home_tap_language_icon("access language"),
    home_tap_help_icon("access help"),
    home_tap_downloads_icon("access downloads"),
    home_tap_search_menu("access search"),
    home_tap_filters_menu("access filters"),
    //Typecategory and Home
    home_and_typecategory_tap_next_suggestion_from_surprise("next suggestion"),
    home_and_typecategory_play_trailer_from_featured_promo("trailer play"),
    // List screen
    list_tap_back_button("back"),
    //Typecategory
    typecategory_tap_back_button("back"),
    //settings
    settings_logout("Logout"),
    settings_parental_control_change("Parental control"),
    settings_tap_support("Support"),
    settings_parental("parental"),
    settings_profile("profile"),
    settings_device("device"),
    settings_payments("payments"),

    //Downloads
    download("Download"),
    download_clicked("click"),
    download_start("start"),
    download_success("success"),
    download_canceled("cancel"),
    download_error("error"),
    download_pause("pause"),
    download_remove("remove"),
    download_resume("resume"),
    download_refresh("retry"),
    download_play("play"),
    download_view_all("view all downloads"),

    // player
    player_auto_start("auto-start"),
    player_play("play"),
    player_pause("pause"),
    player_quality("quality"),
    player_screen_share("screen share"),
    player_language("language"),
    player_audio("audio"),
    player_skip("skip"),
    player_finish("finish"),
    player_25_percent("25%"),
    player_50_percent("50%"),
    player_75_percent("75%"),
    player_quick_seek("quick_seek"),

    /**
     * These skip strings are identical to the matching ContentAction constants.
     */
    skip_intro_shown("skipintro_shown"),
    skip_intro_clicked("skipintro_clicked"),
    skip_credits_shown("skipcredits_shown"),
    skip_credits_clicked("skipcredits_clicked"),
    skip_credits_dismissed("skipcredits_dismissed"),
    skip_credits_noaction("skipcredits_noaction"),

    /**
     * Casing differs from some ContentAction counterparts: "Facebook" and "Sign up" here versus
     * "facebook" and "sign up" there.
     */
    facebook("Facebook"),
    signup("Sign up"),
    email_or_phone("email or phone"),
    password("password"),
    close("close"),
    login("log in"),
    forgot_your_password("forgot your password"),
    subscribe_now("Subscribe now"),
    pay_later("pay later"),
    mop("mop"),
    privacy_policy("privacy policy"),
    terms_conditions("terms and conditions"),

    read_more("read_more"),
    hide("hide"),
    play("play"),
    add_my_watchlist("add my watchlist"),
    detail_page("Detail page"),
    full_catalogue("full catalogue"),
    kid("kid"),
    always_ask("always ask"),
    homepage("homepage"),
    //filter
    browsing_layout_modules("browsing|layout_modules"),
    filter("filter"),
    french_dubbed("french dubbed"),
    arabic_dubbed("arabic dubbed"),
    submit("submit"),
    click("click"),
    last_added("last added"),
    alphabetical("alphabetical"),
    push("push"),
    next_episode("next episode"),
    share("share this"),
    rate("rate this"),
    carousel("carousel"),
    hero_banner("hero banner"),
    /**
     * Each transaction constant yields the action "transaction" and carries its kind, such as
     * "new" or "reactivated", as the label.
     */
    transaction_new("transaction","new"),
    transaction_change("transaction","change"),
    transaction_reconnect("transaction","reconnected"),
    transaction_reactivate("transaction","reactivated");

    /**
     * The action name .
     */
    private final String action;
    private final String label;

    /**
     * Single-argument form: the label is explicitly null, so getLabel returns null for these
     * constants.
     */
    UiAction(String action){
        this.action = action;
        this.label = null;
    }

    /**
     * Two-argument form used by the notification and transaction constants.
     */
    UiAction(String action, String label){
        this.action = action;
        this.label = label;
    }
    /**
     * @return String action .
     */
    public final String getAction() {
        return this.action;
    }
    /**
     * Returns null for every constant built with one argument.
     */
    public final String getLabel() {
        return this.label;
    }
}
