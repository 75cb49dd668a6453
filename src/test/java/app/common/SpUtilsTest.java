/*
 * Checks SpUtils on Robolectric's Application. The default's type decides which stored type is
 * read, and a stored value of another type yields the default. removeValue clears containsKey, and
 * a value of any other type is stored as its text.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theDefaultsTypePicksTheGetter() {
        // Long literals on both the put and the get, so each picks the long accessor from its
        // argument's type; a plain 42 would be stored and read as a different type.
        SpUtils.putValue(context, "loginMillis", 42L);
        SpUtils.putValue(context, "isFirst", false);
        assertEquals(42L, SpUtils.getValue(context, "loginMillis", 0L));
        assertEquals(false, SpUtils.getValue(context, "isFirst", true));
        // a stored value of another type gives the default back
        assertEquals("none", SpUtils.getValue(context, "loginMillis", "none"));
        assertTrue(SpUtils.containsKey(context, "isFirst"));
        SpUtils.removeValue(context, "isFirst");
        assertFalse(SpUtils.containsKey(context, "isFirst"));
    }

    @Test
    public void otherTypesAreStoredAsTheirText() {
        SpUtils.putValue(context, "professionIds", new StringBuilder("3,5"));
        assertEquals("3,5", SpUtils.getValue(context, "professionIds", ""));
    }
}
