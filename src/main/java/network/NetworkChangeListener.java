package network;

/**
 * Told the new network type (NetworkStateChangeReceiver.NETWORK_NONE, NETWORK_MOBILE or
 * NETWORK_WIFI) after each connectivity change.
 */
public interface NetworkChangeListener {
    void onNetworkChanged(int type);
}
