/*
 * Page names used in tracking, each with a fixed name string and a mutable extra string. The
 * detail entries and filter keep a %s placeholder inside their name string, which getNameValue
 * returns unfilled.
 */
package analytics.event;

public enum PageName {

    home("home"),
    series("series"),
    movies("movies"),
    sports("sports"),
    arabic("arabic"),
    live("live"),
    arabic_filter("arabic - filter"),
    channels("channels"),
    kids("kids"),
    detail_series("detail - series - %s"),
    detail_movies("detail - movies - %s"),
    detail_arabic("detail - arabic - %s"),
    detail_kids("detail - kids - %s"),
    my_library("my library"),
    my_downloads("my downloads"),
    settings("settings"),
    profiles("profiles"),
    parental_control("parental control"),
    payments("payments"),
    downloads("downloads"),
    devices("devices"),
    /**
     * The placeholder comes first here, unlike the detail entries, where it comes last.
     */
    filter("%s - filter"),
    preferences("preferences"),
    search_result("search result"),
    continue_watching("continue_watching"),
    search("search");

    /**
     * the nameValue .
     */
    private final String nameValue;

    /**
     * Not set by the constructor, so it stays null until setExtra is called. Since each constant
     * is a single instance, a value set for one caller is seen by all.
     */
    private String extra;

    PageName(String nameValue){
        this.nameValue = nameValue;
    }

    /**
     * @return Extra Value .
     */
    public final String getExtra(){
        return this.extra;
    }

    /**
     * @return String nameValue .
     */
    public final String getNameValue() {
        return this.nameValue;
    }

    /**
     * set Extra Value .
     *
     * @param extra extra Value .
     */
    public final void setExtra(String extra){
        this.extra = extra;
    }



}
