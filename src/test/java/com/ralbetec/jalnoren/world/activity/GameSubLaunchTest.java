package com.ralbetec.jalnoren.world.activity;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.world.WorldDevice;
import com.ralbetec.jalnoren.world.service.GameStartUpService;
import com.ralbetec.jalnoren.world.service.GameStartUpSubService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Game launches alternate between two process pairs: the second open of a game goes through the sub service to GameSubActvity. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GameSubLaunchTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void secondOpenUsesTheSubServiceAndScreen() throws Exception {
        WorldDevice.wifiAndSpace();
        List<Activity> created = WorldDevice.recordCreated();
        AppDriver app = new AppDriver().start().home();
        WorldDevice.download(app, "Puzzle", "com.standin.game.puzzle");
        Activity home = app.foreground();
        WorldDevice.tapItem(app, "Puzzle");          // first open: even count
        assertEquals(GameStartUpService.class.getName(), WorldDevice.runStartedService(app).getComponent().getClassName());
        app.steps("wait:3000", false);
        // the game's screen has closed (no engine on the JVM): the system brings the home back
        AppDriver.onMain(() -> {
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
            ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
            return null;
        });
        app.steps("wait:2500", false);

        WorldDevice.tapItem(app, "Puzzle");          // second open: odd count
        Intent service = WorldDevice.runStartedService(app);
        assertEquals(GameStartUpSubService.class.getName(), service.getComponent().getClassName());
        app.steps("wait:2000", false);
        GameSubActvity game = (GameSubActvity) created.stream().filter(a -> a instanceof GameSubActvity).findFirst().get();
        assertTrue(game.getIntent().getStringExtra("startGameConfig").contains("\"ident\":\"com.standin.game.puzzle\""));
    }
}
