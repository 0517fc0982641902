package app.route;

import com.jalnoren.plugin.gamefix.PatchManger;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A game's first ask for its patch path (base/getGamePatchPath with its version) has /Plugin_GameFix/GameFix fetch the
 * 2d patch the server config lists; once unzipped, the route answers the patch folder.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GamePatchRouteTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static String patchPath() throws Exception {
        String url = "jalnoren://base/getGamePatchPath?{\"version\":\"1.0.0\"}";
        JSONObject answer = new JSONObject(AppDriver.onMain(() -> new RouteLinkClient("game").withUrl(url).execute()));
        assertEquals(1, answer.getInt("status"));
        return new JSONObject("{\"v\":" + answer.getString("data") + "}").getString("v");
    }

    @Test public void configPatchIsFetchedAndItsFolderAnswered() throws Exception {
        AppDriver app = new AppDriver().start().home(); // the home waits for the server config, which lists the patch
        RouteLinkClientTest.pointARouterAtThisApp();
        assertEquals("", patchPath());
        File folder = new File(PatchManger.patch2dPath + "patch2d-standin");
        // downloaded and unzipped (the zip goes once it is unpacked); a loaded machine takes longer
        app.until(() -> new File(folder, "src/patch.lua").isFile() && !new File(folder.getPath() + ".zip").exists(), 30000);
        assertEquals(folder.getPath(), patchPath());
        assertTrue(new File(folder, "src/patch.lua").isFile());
        assertFalse(new File(folder.getPath() + ".zip").exists());
    }
}
