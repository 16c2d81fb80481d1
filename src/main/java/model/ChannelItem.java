package model;

/**
 * One row of the offline event store (app.event.EventStore, table Event): its id, the events it
 * holds as JSON, when it was written and the offline session it belongs to.
 */
public class ChannelItem {

    public final int uid;
    public final String jsonEvents;
    public final long dateUpdate;
    public final int offlineId;

    public ChannelItem(int uid, String jsonEvents, long dateUpdate, int offlineId) {
        this.uid = uid;
        this.jsonEvents = jsonEvents;
        this.dateUpdate = dateUpdate;
        this.offlineId = offlineId;
    }

    /**
     * The events, as JSON.
     */
    public String getTitle() {
        return jsonEvents;
    }

    /**
     * The offline session's id.
     */
    public int getCount() {
        return offlineId;
    }
}
