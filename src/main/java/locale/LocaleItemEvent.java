package locale;

/**
 * A language choice sent as an item event: the event name and the item chosen.
 */
public class LocaleItemEvent extends LocaleEvent {

    public final String eventName;
    public final String itemName;

    public LocaleItemEvent(String eventName, String itemName) {
        this.eventName = eventName;
        this.itemName = itemName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getItemName() {
        return itemName;
    }
}
