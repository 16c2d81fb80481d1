/*
 * Maps content, player, settings and sign-up interactions to the action string that getAction
 * returns. Constant names carry a screen or feature prefix, and each string is fixed at
 * construction. Several constants share one string, so the string alone does not say which
 * constant produced it.
 */
package analytics.event;

public enum ContentAction {
    home_and_typecategory_play_from_hero("hero play"),
    home_and_typecategory_tapon_a_movie_from_list("access movie"),
    /**
     * Three constants yield "add to watch list", while home_and_typecategory_add_to_watch_list
     * yields "add to watchlist"; the two spellings are distinct values.
     */
    home_and_typecategory_add_to_watch_list_from_hero("add to watch list"),
    home_and_typecategory_play_video_from_surprise("surprise play"),
    home_and_typecategory_add_to_watch_list_from_featured_promo("add featured to watch list"),
    list_tap_on_a_video_movie("Tap video"),
    list_add_to_watch_list("add to watch list"),
    /**
     * list_choose_sharing, home_and_typecategory_share, details_sharing and
     * watchlist_share_video_from_watchlist all yield "sharing", and only the constant tells them
     * apart.
     */
    list_choose_sharing("sharing"),
    home_and_typecategory_watch_movie("watch video"),
    home_and_typecategory_add_to_watch_list("add to watchlist"),
    home_and_typecategory_share("sharing"),
    typecategory_tap_on_kids_character_navigation("kid character"),
    details_tap_watch_a_movie_or_an_episod("watch video"),
    details_tap_add_to_watchlist("add to watch list"),
    details_tap_on_a_related_movie("related movie"),
    details_sharing("sharing"),
    details_tap_who_s_seen_this("whos seen"),
    player_start_videoplay("video start"),
    watchlist_delete_video_from_watchlist("delete watchlist"),
    watchlist_share_video_from_watchlist("sharing"),
    search_search("search"),
    search_no_result("no result"),
    deactivation("Deactivation"),
    wifi_enable("Wifi - enable"),
    wifi_disable("Wifi - disable"),
    delete_all_downloads_click("Delete all downloads - click"),
    delete_all_downloads_click_ok("Delete all downloads - ok"),
    delete_all_downloads_click_cancel("Delete all downloads - cancel"),
    start_auto_enable("Start automatically if wifi is connected - enable"),
    start_auto_disable("Start automatically if wifi is connected  - disable"),
    video_qa_low("Video download quality - low"),
    video_qa_medium("Video download quality - medium"),
    video_qa_high("Video download quality - high"),
    /**
     * Quality choices auto, best, better and good are plain lowercase labels, while the quick-seek
     * entries keep their underscores.
     */
    player_auto("auto"),
    player_best("best"),
    player_better("better"),
    player_good("good"),
    player_subtitle_arabic("subtitle-arabic"),
    player_english("english"),
    player_quickseek_forward("quickseek_forward"),
    player_quickseek_back("quickseek_back"),

    /**
     * These six skip strings are identical to the matching UiAction constants, so the same value
     * can arrive through either enum.
     */
    skip_intro_shown("skipintro_shown"),
    skip_intro_clicked("skipintro_clicked"),
    skip_credits_shown("skipcredits_shown"),
    skip_credits_clicked("skipcredits_clicked"),
    skip_credits_dismissed("skipcredits_dismissed"),
    skip_credits_noaction("skipcredits_noaction"),

    player_lbl_language("language"),
    player_lbl_quality("quality"),
    player_lbl_audio("audio"),

    facebook("facebook"),
    success("success"),
    signup("sign up"),
    terms_conditions("terms and conditions"),
    typing("typing"),
    error_message("error - message"),
    close("close"),
    login("log in"),
    forgot_your_password("forgot your password"),
    subscribe_now("subscribe now"),
    pay_later("pay later"),
    privacy_policy("privacy policy"),
    mop("mop"),
    read_more("read_more"),
    hide("hide"),
    top("top"),
    below("below"),
    trailer("trailer"),
    add_watchlist("add"),
    remove_watchlist("remove"),
    profile_save("save changes"),
    device_delete("delete"),
    payments_cancel("cancel"),
    payments_deactivate("deactivate"),
    payments_history("payment continue_watching"),
    /**
     * Rating labels are kept as written, so parental_15 yields the string "15", not a number.
     */
    parental_r("r"),
    parental_g("g"),
    parental_15("15"),
    parental_pg("pg"),
    history_delete("continue_watching delete"),
    all_history_delete("all continue_watching delete"),
    full_catalogue("full catalogue"),
    kid("kid"),
    always_ask("always ask"),
    all_content("all content"),
    kids("kids"),
    ok("ok"),
    no_result("no_result");

    /**
     * The action name .
     */
    private final String action;

    /**
     * Implicitly private: each constant passes exactly one string, which is stored in a final
     * field and never changes.
     */
    ContentAction(String action) {
        this.action = action;
    }

    /**
     * @return String action .
     */
    public final String getAction() {
        // Returns the stored string unchanged, so two different constants can return equal
        // strings.
        return this.action;
    }
}
