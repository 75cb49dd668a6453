/*
 * Checks the API layer against the test backend. The shop and user signing helpers must add their
 * common fields and a secret, and a login reply must reach ApiObserver's onSuccess or onFailure.
 * HostSwitchInterceptor must send every routing header value to the configured server and strip
 * the header. Backend.get in setUp points the app's server setting at the backend before
 * ApiConstants loads.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.common.SignUtil;
import app.common.SpUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    @Test
    public void signingAddsTheFieldsAndTheSecretOfTheDomainsPair() {
        // The stored currentTime preference is copied into each signed map, as the assertion
        // further down checks.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "currentTime", "1700000000");
        Map<String, Object> shop = ApiClient.signShopParams(new HashMap<>());
        Map<String, Object> user = ApiClient.signUserParams(new HashMap<>());
        // The secret is the hash of productId, token, nonce_str and timestamp joined in this
        // order, using the map's own domain pair. The currentTime and terminal fields are not part
        // of it.
        assertEquals(SignUtil.hash("productId=product_shop&token=YOUR_SHOP_TOKEN&nonce_str=" + shop.get("nonce_str")
                + "&timestamp=" + shop.get("timestamp")), shop.get("secret"));
        assertEquals(SignUtil.hash("productId=product_user&token=YOUR_USER_TOKEN&nonce_str=" + user.get("nonce_str")
                + "&timestamp=" + user.get("timestamp")), user.get("secret"));
        // Two signings get different nonces, so a nonce is made per call rather than shared.
        assertNotEquals(shop.get("nonce_str"), user.get("nonce_str"));
        assertEquals("1700000000", shop.get("currentTime"));
        assertEquals("android", shop.get("terminal"));
        // The secret is 32 lowercase hex digits.
        assertTrue(((String) shop.get("secret")).matches("[0-9a-f]{32}"));
    }

    @Test
    public void aReplyReachesTheSuccessOrTheFailureHook() throws Exception {
        String[] got = new String[2];
        login("123456", got, 0);
        login("wrong-password", got, 1);
        // Both logins are in flight together. observeOn delivers their replies on the main looper,
        // which Wait idles until both slots are filled.
        Wait.until(() -> got[0] != null && got[1] != null);
        // The backend's account for this username accepts 123456 and answers with userId 10001.
        assertEquals("success 10001", got[0]);
        assertTrue(got[1], got[1].startsWith("failure "));
    }

    private void login(String password, String[] got, int slot) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("loginType", "android");
        params.put("username", "13800000001");
        params.put("password", password);
        ApiClient.getApiService().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LoginRegisterEntity>() {
                    @Override
                    public void onSuccess(LoginRegisterEntity entity, String message) {
                        got[slot] = "success " + entity.getUserId();
                    }

                    @Override
                    public void onFailure(String message) {
                        got[slot] = "failure " + message;
                    }
                });
    }

    /** Every routing header value, "exam" included, reaches the configured server, and the header is dropped. */
    @Test
    public void theInterceptorRoutesByTheHeader() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostSwitchInterceptor())
                .addNetworkInterceptor(chain -> {
                    assertNull(chain.request().header(ApiConstants.BASE_URL_HEADER));
                    return chain.proceed(chain.request());
                })
                .build();
        // The URL's host cannot be reached, so a 200 reply shows the interceptor rewrote host and
        // port to the server's. The network interceptor runs after it and must no longer see the
        // routing header.
        for (String domain : new String[]{"main", "user", "shop", "exam"}) {
            Request request = new Request.Builder().url("http://unreachable.invalid:1/images/a.png")
                    .header(ApiConstants.BASE_URL_HEADER, domain).build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(domain, Backend.get().getPort(), response.request().url().port());
                assertEquals(200, response.code());
            }
        }
    }
}
