package app.network;

/**
 * The device's current connection, as the SDK's network monitor sees it.
 */
public interface NetworkStatus {

    boolean isNetworkAvailable();

    boolean isDisconnected();

    /**
     * "WIFI", "MOBILE" (the connection's type name), or null with no connection.
     */
    String getNetworkType();
}
