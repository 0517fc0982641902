package com.jalnoren.plugin.gameroute;

import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.world.business.base.module.gameroute.GameRoutePao;
import com.jalnoren.world.business.base.module.gameroute.IGameRoute;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A game's route reaches the game route plugin (/Plugin_GameRoute/GameRoute) and its route tables answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginGameRouteTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static JSONObject route(IGameRoute plugin, String url) throws Exception {
        return new JSONObject(AppDriver.onMain(() -> plugin.openProtocol(url)));
    }

    @Test public void gameRouteAnswersThroughThePlugin() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        // ARouter starts once per process and keeps the first Application; each test makes a new one.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        IGameRoute plugin = GameRoutePao.instance.getT();

        // The game asks for the app's config: the table answers with this app's package.
        JSONObject config = route(plugin, "jalnoren://base/getAppConfig");
        assertEquals(1, config.getInt("status"));
        assertEquals(app.foreground().getPackageName(),
                new JSONObject(new JSONObject("{\"v\":" + config.getString("data") + "}").getString("v")).getString("packageName"));
        // A game-process category answers there; an action no table has is 404.
        assertEquals("false", route(plugin, "jalnoren://game/isShowVipEntrance").getString("data"));
        assertEquals(404, route(plugin, "jalnoren://game/noSuchApi").getInt("status"));
        // A game's user refresh reaches the account plugin through the world base's AccountPao; the table waits for
        // the refresh's end (no one logged in: at once) and answers.
        JSONObject refreshed = new JSONObject(CompletableFuture.supplyAsync(
                () -> plugin.openProtocol("jalnoren://account/refreshUserInfo")).get(10, TimeUnit.SECONDS));
        assertEquals(1, refreshed.getInt("status"));
        // A game's Aiolos event and its removal of a folder run on their threads: the event reaches Aiolos's cache
        // (AiolosHelper.recordEvent), the folder goes (as file/removeDirectory removes it at once).
        File folder = new File(app.foreground().getFilesDir(), "route-remove/sub");
        assertTrue(folder.mkdirs());
        assertEquals(1, route(plugin, "jalnoren://analysis/aiolosRecordEvent?{\"var1\":\"route_game_event\"}").getInt("status"));
        assertEquals(1, route(plugin, "jalnoren://file/removeFileForThread?{\"dirPath\":\"" + folder.getParent() + "\"}").getInt("status"));
        for (int i = 0; i < 50 && (folder.getParentFile().exists() || !hasEvent("route_game_event")); i++) app.steps("wait:100", false);
        assertFalse(folder.getParentFile().exists());
        assertTrue(hasEvent("route_game_event"));
    }

    private static boolean hasEvent(String code) throws java.io.IOException {
        return EventManager.getInstance().getCachedEvents().stream().anyMatch(e -> e.contains(code));
    }
}
