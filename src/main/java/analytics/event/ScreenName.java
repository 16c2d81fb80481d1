/*
 * Screen names for tracking, each mapped to a fixed string returned by getNameValue. Most strings
 * equal the constant name; the exceptions are noted below.
 */
package analytics.event;

public enum ScreenName {

    start("start"),
    home("home"),
    details("details"),
    player("player"),
    settings("settings"),
    allabex("allabex"),
    typecategory("typecategory"),
    list("list"),
    search("search"),
    watchlist("watchlist"),
    mydownloads("mydownloads"),
    downloadminicontroller("downloadminicontroller"),
    /**
     * signup and login yield the spaced forms "sign up" and "log in", not their constant names.
     */
    signup("sign up"),
    login("log in"),
    payment("payment")
    ,filter("filter"),
    sorting("sorting"),
    explore("explore"),
    push("push"),
    episode_preview("episode_preview"),
    selection("selection"),
    skipintro ("skipintro"),
    /**
     * The string contains a pipe character, which differs from the constant name's underscore.
     */
    browsing_layout_modules("browsing|layout_modules"),
    skipcredits("skipcredits");

    /**
     * The name value .
     */
    private final String nameValue;

    /**
     * Constructor.
     *
     * @param nameValue Property name .
     */
    ScreenName(String nameValue) {
        this.nameValue = nameValue;
    }

    /**
     * @return String name value .
     */
    public final String getNameValue() {
        return this.nameValue;
    }
}
