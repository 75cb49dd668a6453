// Stand-in for Meiqia customer chat (not served): the app's name for the device-token callback.
package chatcallback;

public interface ResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
