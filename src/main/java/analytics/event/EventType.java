package analytics.event;

public enum EventType {
    STANDARD("standard_event"),
    LABELED("labeled_event"),
    ACTION("action_event"),
    MY_WATCHLIST("my_watch_list_event"),
    CUSTOM("custom_standard_event");

    /**
     * The type .
     */
    private String type;

    EventType(String type) {
        this.type = type;
    }

    /**
     * @return String type .
     */
    public final String getType() {
        return this.type;
    }

    /**
     * set type .
     *
     * @param type event type .
     */
    public final void setType(String type) {
        this.type = type;
    }
}
