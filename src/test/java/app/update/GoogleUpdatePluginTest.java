package app.update;

import app.router.ARouterManager;
import com.jalnoren.plugin.googleupdate.common.GoogleUpdateManager;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.ralbetec.jalnoren.world.activity.Main;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GoogleUpdatePluginTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** The server config names a newer version (updateConfig): the home asks the update plugin, which asks Play. */
    @Test public void configAsksPlayWhichOffersNoUpdate() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:10000", false);
        assertEquals(Main.class, app.foreground().getClass());
        // the config's update entry made the plugin ask Play; with no Play Store on the device no update is offered,
        assertTrue(ARouterManager.getInstance().getProvider("/Plugin_GoogleUpdate/GoogleUpdate") instanceof GoogleUpdatePlugin);
        assertFalse(JalnorenUpdatePao.INSTANCE.isUpdate());
        // so no update flow starts and the home stays
        assertFalse(GoogleUpdatePlugin.Companion.getUpdateLaunched());
        assertEquals(-1, GoogleUpdateManager.INSTANCE.getUpdateType());
        app.steps("wait:1000", false);
        assertEquals(Main.class, app.foreground().getClass());
    }
}
