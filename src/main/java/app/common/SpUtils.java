/*
 * Reads and writes typed values in one private SharedPreferences file named "YDMergeShared". Reads
 * choose the typed getter from the runtime type of the default, and writes choose the typed putter
 * from the value's type, storing any other type as its toString text. Every change is saved
 * through EditorCompat, which calls the editor's apply method found by reflection and uses commit
 * when apply cannot be found or its call fails.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {

    /**
     * Throws so the class is used only through its static methods.
     */
    public SpUtils() {

        throw new UnsupportedOperationException("cannot be instantiated");
    }




    /**
     * The default's class picks the getter: an Integer default of 0 calls getInt. If the key holds
     * another type, the getter throws, and the catch returns the default. A null default, or one
     * of an unsupported type, is returned without reading the file.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {

        SharedPreferences sp = context.getSharedPreferences("YDMergeShared", Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (Exception e) {
            return defaultObject;
        }
        return defaultObject;
    }

    /**
     * A Double such as 1.5 is saved as the string "1.5", so getValue with a Double default later
     * returns that default instead. A null object throws at toString, the catch swallows it, and
     * nothing is written.
     */
    public static void putValue(Context context, String key, Object object) {
        try {
            final SharedPreferences.Editor edit = context.getSharedPreferences("YDMergeShared", Context.MODE_PRIVATE).edit();
            if (object instanceof String) {
                edit.putString(key, (String) object);
            } else if (object instanceof Integer) {
                edit.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                edit.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                edit.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                edit.putLong(key, (Long) object);
            } else {
                edit.putString(key, object.toString());
            }
            EditorCompat.apply(edit);
        } catch (Exception e) {

        }
    }

    /**
     * Removes every key in this file only; other preference files are untouched.
     */
    public static void clearAll(Context context) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("YDMergeShared", Context.MODE_PRIVATE).edit();
        edit.clear();
        EditorCompat.apply(edit);

    }

    public static void removeValue(Context context, String key) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("YDMergeShared", Context.MODE_PRIVATE).edit();
        edit.remove(key);
        EditorCompat.apply(edit);
    }

    public static boolean containsKey(Context context, String key) {
        return context.getSharedPreferences("YDMergeShared", Context.MODE_PRIVATE)
                .contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences("YDMergeShared", Context.MODE_PRIVATE)
                .getAll();
    }

    public static class EditorCompat {

        /**
         * Looked up once when the class loads, so the reflection cost is paid a single time.
         */
        public static final Method mApplyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class<?> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // 找不到 apply 时回退到 commit
                return null;
            }
        }

        /**
         * After a successful apply the method returns before commit, so the edit is never written
         * twice; any exception from invoke is swallowed and the edit is then saved synchronously
         * by commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (mApplyMethod != null) {
                    mApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {

            }
            editor.commit();
        }
    }
}
