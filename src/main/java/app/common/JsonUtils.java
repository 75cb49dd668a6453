/*
 * Converts between JSON text and Java objects with Gson. The single-object and serialize methods
 * use one shared Gson instance and turn any failure into null, while the list method builds its
 * own Gson and lets parse errors propagate.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * Shared by the single-object and serialize methods; it is public and not final, so if it is
     * set to null those methods return null without trying to convert.
     */
    public static Gson gson = new Gson();

    /**
     * 将json 转换为 bean
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            try {
                // Any Gson failure becomes null, so callers cannot tell malformed input from JSON
                // that is literally null.
                t = gson.fromJson(json, cls);
            } catch (Exception e) {
                t = null;
            }
        }
        return t;
    }

    /**
     * 将json 转换为数组bean
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        // Parses the whole string into a tree first, then maps each array element to cls; a
        // top-level value that is not an array throws from getAsJsonArray, and nothing here
        // catches it.
        Gson localGson = new Gson();
        List<T> list = new ArrayList();
        JsonParser parser = new JsonParser();
        JsonElement elements = parser.parse(json);
        for (JsonElement element : elements.getAsJsonArray()) {
            T model = localGson.fromJson(element, cls);
            list.add(model);
        }
        return list;
    }

    /**
     * 将json转换为Bean
     */
    public static <T> T fromJson(String json, Type cls) {
        T t = null;
        if (gson != null) {
            try {
                t = gson.fromJson(json, cls);
            } catch (Exception e) {
                t = null;
            }
        }
        return t;
    }

    /**
     * 将bean 转换为json
     */
    public static <T> String toJson(T obj) {
        String json = null;
        if (gson != null) {
            try {
                json = gson.toJson(obj);
            } catch (Exception e) {
                json = null;
            }
        }
        return json;
    }
}
