package api;

/**
 * Hosts and page addresses. Every host comes from one setting, the system property
 * "ydmerge.server" (default: the backend stand-in on this machine); all four domains may be the
 * same server.
 */
public class ApiConstants {

    public static final String SERVER = serverUrl();

    /** Header that ApiService's @Headers("domain:...") sets; HostSwitchInterceptor reads it. */
    public static final String BASE_URL_HEADER = "domain";

    // Header values as ApiService sends them
    public static final String BASE_URL_TYPE_GO = "main";
    public static final String BASE_URL_TYPE_OSS = "user";
    public static final String BASE_URL_TYPE_DZYS = "shop";
    public static final String BASE_URL_TYPE_SMSH = "exam";

    public static final String BASE_URL_GO = SERVER;
    public static final String BASE_URL_OSS = SERVER;
    public static final String BASE_URL_DZYS = SERVER;
    public static final String BASE_URL_SMSH = SERVER;

    /** Base of RetrofitClient's downloads (the update APK). */
    public static final String DOWNLOAD_BASE_URL = SERVER;

    /** Referer sent with every image UniversalImageLoader fetches. */
    public static final String REFERER = SERVER;

    /** Prefix of the relative image paths the server hands out (avatars, photos, logos, banners). */
    public static final String IMAGE_URL = SERVER + "images/";

    public static final String USER_AGREEMENT_URL = SERVER + "page/agreement.html";

    /** Followed by the notice id. */
    public static final String NOTICE_IMAGE_URL = SERVER + "page/notice/";

    public static final String ABOUT_WE_URL = SERVER + "page/about.html";

    /** %s = the express detail id. */
    public static final String LOGISTICS_URL = SERVER + "page/logistics/%s";

    /** Followed by the goods id. */
    public static final String SHARE_COURSE_URL = SERVER + "page/share/";

    private static String serverUrl() {
        String url = System.getProperty("ydmerge.server", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
