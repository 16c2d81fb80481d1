/*
 * Details-page events whose string is fixed at construction; every string here is spelled the same
 * as its constant name.
 */
package analytics.event;

public enum DetailsEvent {

    details_page_add_to_watchlist("details_page_add_to_watchlist"),
    details_page_remove_from_watchlist("details_page_remove_from_watchlist"),
    details_page_play_from_episode_selector("details_page_play_from_episode_selector"),
    details_page_play_from_poster("details_page_play_from_poster"),
    details_page_season_load("details_page_season_load"),
    poster_to_details_page("poster_to_details_page");

    /**
     * the nameValue .
     */
    private final String nameValue;
    /**
     * Constructor.
     *
     * @param nameValue Property name .
     */
    DetailsEvent(String nameValue) {
        // Because each value equals its constant name, getNameValue returns the same text as
        // name() for every constant.
        this.nameValue = nameValue;
    }

    /**
     * @return String name value .
     */
    public final String getNameValue() {
        return this.nameValue;
    }
}
