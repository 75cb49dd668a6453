/*
 * Holds the log tag and a static log method taking one string.
 */
package app.common;

public class LogHelper {

    public final static String TAG = "lala";

    public static void log(String logstring) {
    }


}
