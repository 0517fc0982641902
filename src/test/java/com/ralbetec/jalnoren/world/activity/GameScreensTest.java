package com.ralbetec.jalnoren.world.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.aiolos.event.PageTrackingManager;
import com.jalnoren.plugin.game.core.GameCallbackManager;
import com.jalnoren.plugin.game.service.GameService;
import com.jalnoren.plugin.game.service.GameSubService;
import com.jalnoren.world.business.base.module.game.GamePao;
import com.jalnoren.world.business.base.module.game.bean.GameConfig;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.unity.UnityContentView;
import com.ralbetec.jalnoren.world.util.GameProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import jonathanfinerty.once.KidsOnce;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The other version's game screens: the launcher (GameOpenHelper) keeps the game's config with the game plugin
 * (/Plugin_Game/Game) and starts the screen GameProvider names for the odd launch, GameTwoActivity in
 * ":world_game_sub"; it reads the config back and opens the game on the engine stand-in (a Unity pack), and
 * registers the game's callback with the interface the main process handed on; a start timeout reports the failed open.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GameScreensTest {
    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:world_game_sub");
    }

    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void oddLaunchOpensTheGameOnTheEngine() throws Exception {
        GameConfig config = new GameConfig();
        config.ident = "com.standin.game.puzzle";
        config.packType = 2;
        GamePao.instance.getT().setGameConfig(config);
        Class<?> screen = new GameProvider().getGameActivityArray()[1];
        Bundle main = new Bundle(); // the main process's interface, as GameOpenHelper.startGameActivity hands it on
        main.putBinder("process.interfaces", GameCallbackManager.INSTANCE.getIProcessInterface());
        AppDriver app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("serviceIsStarted", true).putExtra("process.interfaces", main));
        app.steps("wait:2000", false);
        GameTwoActivity game = (GameTwoActivity) app.foreground();
        assertTrue(game.getEngineView() instanceof UnityContentView);
        assertSame(game.getContentLayout(), game.getEngineView().getParent());
        assertTrue(GamePao.isLaunched());
        assertSame(GameCallbackManager.INSTANCE.getCallbackImpl(), GameCallbackManager.INSTANCE.getRemoteCallback().asBinder()); // its callback reached the main's side
        // its resume reaches the game's lifecycle (LifecycleTask 0 → onGameResume → WorldUtil): the game is Aiolos's page
        assertEquals(config.ident, PageTrackingManager.getInstance().getLastScreenBean().getScreenName());
        // a start timeout reports the failed open (BannerTaskRunnable 0 → WorldUtil.gameOpenFailed: the first marks the game)
        AppDriver.onMain(() -> { game.onGameStartTimeout(config); return null; });
        app.steps("wait:500", false);
        assertTrue(KidsOnce.beenDone("world.game.open.failed." + config.ident));
    }

    /** The app's start in the game's process gives WebView that process's own data folder, before any screen can use one. */
    @Test public void startGivesTheProcessItsOwnWebViewFolder() throws Exception {
        java.lang.reflect.Method suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        suffix.setAccessible(true);
        assertEquals("com.ralbetec.jalnoren.kids:world_game_subwebview", suffix.invoke(null));
    }

    /** The game services, started as the launcher's startGameService starts them: each opens its launch's screen. */
    @Test public void startedServicesOpenTheirScreens() throws Exception {
        GameConfig config = new GameConfig();
        config.ident = "com.standin.game.puzzle";
        config.packType = 2;
        GamePao.instance.getT().setGameConfig(config);
        AppDriver app = new AppDriver();
        Class<?>[][] pairs = {{GameService.class, GameZeroActivity.class}, {GameSubService.class, GameTwoActivity.class}};
        for (Class<?>[] pair : pairs) {
            GamePao.setLaunched(false); // no game runs (the home's resume clears the flag after one)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), pair[0])
                    .putExtra("IDENT", config.ident).putExtra("IS_PRELOAD", false);
            AppDriver.onMain(() -> Robolectric.buildService(pair[0].asSubclass(Service.class), intent)
                    .create().startCommand(0, 1));
            app.steps("wait:2000", false);
            assertEquals(pair[1], app.foreground().getClass());
            assertTrue(app.foreground().getIntent().getBooleanExtra("serviceIsStarted", false));
        }
    }
}
