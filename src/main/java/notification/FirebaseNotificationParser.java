/*
 * Turns a push message's data map into NotificationData. It serialises the map to JSON with Gson
 * and then deserialises that JSON, so the map keys must match the field names NotificationData
 * expects.
 */
package notification;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.lanlemex.starz.firebase.NotificationData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Parser implementation for Firebase notifications.
 * Converts Firebase RemoteMessage data into NotificationData objects.
 */
public final class FirebaseNotificationParser implements NotificationParser {
    @Override
    public NotificationData parse(RemoteMessage remoteMessage) {
        Map<String, String> data;
        Integer size;
        if (remoteMessage != null && (data = remoteMessage.getData()) != null) {
            size = data.size();
        } else {
            size = null;
        }
        // A null message or null data map throws here. An empty map returns null below.
        Intrinsics.checkNotNull(size);
        if (size > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(remoteMessage.getData());
            return (NotificationData) gson.fromJson(json, NotificationData.class);
        }
        return null;
    }
}
