package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's server and its transport to the device, which are not
 * rebuilt here (the Firebase Messaging library itself is the real one): delivers a data message to
 * the app's messaging service, as the library hands a received message on.
 */
public final class CloudMessagingDelivery {
    private static int nextMessageId = 1;

    private CloudMessagingDelivery() {
    }

    public static void deliver(FirebaseMessagingService service, Map<String, String> data) {
        service.onMessageReceived(new RemoteMessage.Builder(service.getPackageName() + "@fcm.googleapis.com")
                .setMessageId(String.valueOf(nextMessageId++))
                .setData(data)
                .build());
    }
}
