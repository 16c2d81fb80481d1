/*
 * Builds nested maps for one playback event. buildContentInfo and buildDeviceInfo each fill a
 * LinkedHashMap, and buildEvent then places those two maps under "content" and "device" beside
 * three string fields. The inner maps keep their keys in insertion order, while the outer event is
 * a HashMap whose key order is not kept. A null argument is stored as a null value rather than
 * left out, since both map types accept nulls.
 */
package analytics;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Builds the data of a playback analytics event (PegContentUtils.buildPlaybackEventData): the
 * event's type, the content played, the video quality and content type, and the device.
 */
public final class PlaybackEventBuilder {

    /**
     * Not instantiable; every member is static.
     */
    private PlaybackEventBuilder() {
    }

    /**
     * Each argument goes in under the key of the same name, in parameter order, so iterating the
     * result yields manufacturer first and osVersion last.
     */
    public static LinkedHashMap<String, Object> buildDeviceInfo(String manufacturer, String deviceName, String deviceId,
                                                                String buildNumber, String model, String appVersion,
                                                                String osVersion) {
        LinkedHashMap<String, Object> device = new LinkedHashMap<>();
        device.put("manufacturer", manufacturer);
        device.put("deviceName", deviceName);
        device.put("deviceId", deviceId);
        device.put("buildNumber", buildNumber);
        device.put("model", model);
        device.put("appVersion", appVersion);
        device.put("osVersion", osVersion);
        return device;
    }

    /**
     * Thirteen keys, all with string values. duration, seasonNumber and episodeNumber are stored
     * as the given strings and are not parsed here.
     */
    public static LinkedHashMap<String, Object> buildContentInfo(String eventType, String title, String genre,
                                                                 String userId, String duration,
                                                                 String parentalControl, String contentRating,
                                                                 String mediaGuid, String deviceType,
                                                                 String programmeId, String seasonNumber,
                                                                 String episodeNumber, String sessionId) {
        LinkedHashMap<String, Object> content = new LinkedHashMap<>();
        content.put("eventType", eventType);
        content.put("title", title);
        content.put("genre", genre);
        content.put("userId", userId);
        content.put("duration", duration);
        content.put("parentalControl", parentalControl);
        content.put("contentRating", contentRating);
        content.put("mediaGuid", mediaGuid);
        content.put("deviceType", deviceType);
        content.put("programmeId", programmeId);
        content.put("seasonNumber", seasonNumber);
        content.put("episodeNumber", episodeNumber);
        content.put("sessionId", sessionId);
        return content;
    }

    /**
     * content and device are stored by reference, not copied, so changes made to those maps after
     * this call show in the event.
     */
    public static HashMap<String, Object> buildEvent(String playbackType, LinkedHashMap<String, Object> content,
                                                     String videoQuality, String contentType,
                                                     LinkedHashMap<String, Object> device) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("playbackType", playbackType);
        event.put("content", content);
        event.put("videoQuality", videoQuality);
        event.put("contentType", contentType);
        event.put("device", device);
        return event;
    }
}
