/*
 * Shared static values for the app: database file and name, a date-range template, directory and
 * image names, an app name, and keys, IDs and bucket names for push, sharing, login, map and
 * storage services. Fields marked final are fixed, while the rest are plain static fields, so any
 * code can reassign them at runtime and every later reader sees the new value.
 */
package app.common;

public class AppConstants {

    public final static int ZERO_VALUE = 0;

    /**
     * Not final, so this and the other non-final fields hold whatever value was last assigned,
     * starting from the literal here.
     */
    public static String APP_SECRET = "YOUR_APP_SECRET";
    public static String DB_FILE_NAME = "CourseDownload.db";
    public static String DB_NAME = "CourseDownload";


    /**
     * String.format fills the two %s slots in order, each one placed in front of a fixed month-day
     * suffix, giving two date strings separated by a space.
     */
    public final static String DATE_RANGE_FORMAT = "%s-12-23 %s-12-24";
    public final static String DATE_DEC_23 = "12-23";

    public final static String HEAD_IMAGE_NAME = "head.jpg";

    public static String SERVER_KEY = "23AB6mYpWnRxhObRkamo+LVeAxNQpm0EEXu6g+53apu7MPqDbifawZNtW+NBx0D1Dk2+sbwyARoIAiUKQmXqjQfP6hHexpkiE/Sdl88jbJAQHZiCrE96LKWuPOZlb+VQyQddHnnFw0aDa8dXHKiTTw==";

    public static String ENCRYPT_IV = "YOUR_ENCRYPT_IV";

    public static String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    public static String WX_APP_ID  = "YOUR_WX_APP_ID";

    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";


    public static String MAP_KEY = "YOUR_MAP_KEY";

    public static String PLACEHOLDER = "";

    public static String CHANNEL_KEY = "YOUR_CHANNEL_KEY";

    public static String PUSH_APP_ID = "YOUR_PUSH_APP_ID";

    public static String SHARE_KEY= "YOUR_SHARE_KEY";

    public static String MERGE_MODULE= "ydMerge";

    public static String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public static String PUSH_CHANNEL_ID= "YOUR_PUSH_CHANNEL_ID";

    public static String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";
    public static String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";

    public static String STORAGE_BUCKET = "YOUR_STORAGE_BUCKET";
    public static String OSS_ACCESS_ID = "YOUR_OSS_ACCESS_ID";
    public static String OSS_ACCESS_KEY = "YOUR_OSS_ACCESS_KEY";


    public static String APP_NAME = "lorvonoApp";

    public final static String APK_DIR = "downlaodApk";
    public final static String PICTURE_DIR = "picture";

    public final static String SQL_DIR = "sql";

    public static String IMAGE_BUCKET = "ytk-img";

}
