package com.jalnoren.plugin.base.base;

import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.world.activity.area.WorldAreaDataActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;

/**
 * A scheme link, sent as the system does (ACTION_VIEW, resolved through the manifest's intent filter), starts the app
 * through its launcher; once the home shows, the link's protocol goes to the route table and opens its page.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BaseSchemeActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void schemeLinkOpensItsPageAfterTheHome() throws Exception {
        String protocol = "jalnoren://world/gotoArea?{\"id\":\"1\"}";
        AppDriver app = new AppDriver();
        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://open?protocol=" + Uri.encode(protocol)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:9000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
    }
}
