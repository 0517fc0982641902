/*
 * Exercises the app's store provider through ContentResolver.insert: each command is a
 * ContentValues naming an action, a store name, a key and a type. The reply comes back as the
 * returned Uri, with a value in its "result" query parameter. The steps share one key, so the
 * save, get, remove and contains calls must run in that order.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The declared store provider takes its commands through insert: a saved value is read back by "get", and after
 * "remove" the store no longer "contains" the key.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SpContentProviderTest {
    /**
     * The authority must match the provider the app declares, or insert finds no provider.
     */
    static final Uri STORE = Uri.parse("content://com.ralbetec.jalnoren.kids.spprovider");

    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void savedValueIsReadBackAndRemoved() throws Exception {
        // Starts the app and waits 3000 ms so that its provider is ready before the first command.
        new AppDriver().start().steps("wait:3000", false);

        // A save replies with a null Uri rather than a result.
        assertNull(send("save", "name", "Mia"));
        assertEquals("Mia", send("get", "name", null).getQueryParameter("result"));
        send("remove", "name", null);
        // Contains reports its answer as the string "false", not as a boolean.
        assertEquals("false", send("contains", "name", null).getQueryParameter("result"));
    }

    /**
     * Every command targets the store "KidsSP_Child" with type "string" and commits its save;
     * KEY_VALUE is added only for a non-null value, so get, remove and contains send none.
     */
    static Uri send(String action, String key, String value) {
        ContentValues command = new ContentValues();
        command.put("KEY_ACTION", action);
        command.put("KEY_SP_NAME", "KidsSP_Child");
        command.put("KEY_SAVE_USE_COMMIT", true);
        command.put("KEY_NAME", key);
        command.put("KEY_TYPE", "string");
        if (value != null) command.put("KEY_VALUE", value);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        return resolver.insert(STORE, command);
    }
}
