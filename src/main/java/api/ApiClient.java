/*
 * Builds one shared Retrofit service and adds signature fields to request parameter maps.
 * getApiService creates the service on first call and returns the same instance after that. Its
 * client applies 10-second timeouts and runs HostSwitchInterceptor before body logging. The three
 * sign methods differ only in the product id and token they hash. Each one generates a nonce and a
 * millisecond timestamp, hashes them with the pair, and writes the result plus extra fields into
 * the caller's map.
 */
package api;

import com.lorvono.ydmerge.application.MyApplication;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.common.SignUtil;
import app.common.SpUtils;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Stays null until the first getApiService call and is then shared by every caller; the
     * methods here never reset it.
     */
    public static ApiService apiService = null;

    /**
     * webToken and webProductId are not final, unlike the other id/token pairs, so signWebParams
     * uses whatever values they hold at the moment it is called.
     */
    public static String webToken = "YOUR_WEB_TOKEN";

    public static String webProductId = "product_web";

    public static final String shopProductId = "product_shop";

    public static final String shopToken = "YOUR_SHOP_TOKEN";

    public static final String userProductId = "product_user";

    public static final String userToken = "YOUR_USER_TOKEN";

    public static final String examProductId = "product_exam";
    public static final String examToken = "YOUR_EXAM_TOKEN";


    /**
     * Synchronized on the class, so two threads making the first call cannot both pass the null
     * check and build separate clients.
     */
    public synchronized static ApiService getApiService() {
        if (null == apiService) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // OkHttp runs application interceptors in the order they are added, so the logger sees
            // the request after its host has already been rewritten.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HostSwitchInterceptor())
                    .addInterceptor(loggingInterceptor).build();
            // The base URL is only the default; HostSwitchInterceptor may swap the scheme, host
            // and port per request. Retrofit tries converters in registration order, so scalar
            // types such as String are handled before Gson.
            Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
                    .baseUrl(ApiConstants.BASE_URL_GO)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }


    /**
     * Writes into the given map and returns that same map, so it must be mutable and non-null; any
     * existing secret, nonce_str, timestamp, currentTime or terminal entry is overwritten.
     */
    public static Map<String, Object> signUserParams(Map<String, Object> params) {
        String nonce = generateNonce();
        long time = System.currentTimeMillis();
        StringBuilder secretString = new StringBuilder();
        // The hashed text has the form
        // productId=product_user&token=<token>&nonce_str=<nonce>&timestamp=<millis>. The other
        // entries of params do not take part in the hash.
        secretString.append("productId=").append(userProductId).append("&token=").append(userToken).append("&nonce_str=").append(nonce).append("&timestamp=").append(time);
        String secret=SignUtil.hash(secretString.toString());
        params.put("secret",secret);
        params.put("nonce_str", nonce);
        // The same nonce and timestamp that went into the hash are sent along, so the other side
        // can rebuild the string.
        params.put("timestamp", time);
        // Sends the stored time, which is the empty string when nothing has been saved.
        params.put("currentTime", getCachedTime());
        params.put("terminal", "android");
        return params;
    }

    /**
     * Same steps as signUserParams, but it hashes the shop product id and token.
     */
    public static Map<String, Object> signShopParams(Map<String, Object> params) {
        String nonce = generateNonce();
        long time = System.currentTimeMillis();
        StringBuilder secretString = new StringBuilder();
        secretString.append("productId=").append(shopProductId).append("&token=").append(shopToken).append("&nonce_str=").append(nonce).append("&timestamp=").append(time);
        String secret=SignUtil.hash(secretString.toString());
        params.put("secret",secret);
        params.put("nonce_str", nonce);
        params.put("timestamp", time);
        params.put("currentTime", getCachedTime());
        params.put("terminal", "android");
        return params;
    }

    public static Object getCachedTime() {
        // Reads the "currentTime" preference with an empty-string default; the type of the
        // returned value depends on SpUtils.
        return SpUtils.getValue(MyApplication.getInstance(), "currentTime", "");
    }


    public static String generateNonce(){
        // Each call uses a new SecureRandom. The random long is written as a decimal string and
        // then hashed, so the nonce has the hash's format rather than being a bare number.
        return SignUtil.hash(String.valueOf(new SecureRandom().nextLong()));
    }

    /**
     * Web variant of the same signing; it reads the mutable webProductId and webToken fields at
     * call time.
     */
    public static Map<String, Object> signWebParams(Map<String, Object> params) {
        String nonce = generateNonce();
        long time = System.currentTimeMillis();
        StringBuilder secretString = new StringBuilder();
        secretString.append("productId=")
                    .append(webProductId)
                    .append("&token=")
                    .append(webToken)
                    .append("&nonce_str=")
                    .append(nonce)
                    .append("&timestamp=")
                    .append(time);
        String secret=SignUtil.hash(secretString.toString());
        params.put("secret",secret);
        params.put("nonce_str", nonce);
        params.put("timestamp", time);
        params.put("currentTime", getCachedTime());
        params.put("terminal", "android");
        return params;
    }


}
