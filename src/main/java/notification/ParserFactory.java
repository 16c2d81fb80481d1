package notification;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Factory class that determines and creates the appropriate notification parser.
 * Currently supports Firebase notifications.
 */
public final class ParserFactory {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public enum ParserType { Firebase }

    /**
     * Both branches give a FirebaseNotificationParser, and a new instance is made on every call.
     */
    public final NotificationParser createParser(RemoteMessage remoteMessage) {
        ParserType type = getParserType(remoteMessage);
        return (type == ParserType.Firebase) ? new FirebaseNotificationParser() : new FirebaseNotificationParser();
    }

    /**
     * The message is never inspected, so every message maps to Firebase.
     */
    public final ParserType getParserType(RemoteMessage remoteMessage) {
        return ParserType.Firebase;
    }
}
