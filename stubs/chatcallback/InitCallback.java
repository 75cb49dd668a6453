// Stand-in for Meiqia customer chat (not served): the app's name for the init callback.
package chatcallback;

public interface InitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
