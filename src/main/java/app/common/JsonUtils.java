package app.common;

import e4.f_2;
import e4.l_2;
import e4.o_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every converter except fromJsonArray returns null instead of throwing, so callers must check for
 * null.
 */
public class JsonUtils {

    /**
     * Shared by fromJson and toJson. Reassigning it to null makes those methods return null.
     */
    public static f_2 gson = new f_2();

    /**
     * 将json 转换为 bean
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            try {
                t = gson.a(json, cls);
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
        // Uses its own instance rather than the shared gson, and catches nothing, so parse errors
        // reach the caller.
        f_2 localGson = new f_2();
        List<T> list = new ArrayList();
        o_2 parser = new o_2();
        l_2 elements = parser.a(json);
        for (l_2 element : elements.k()) {
            T model = localGson.a(element, cls);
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
                t = gson.a(json, cls);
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
                json = gson.a(obj);
            } catch (Exception e) {
                json = null;
            }
        }
        return json;
    }
}
