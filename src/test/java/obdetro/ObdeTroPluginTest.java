package obdetro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.jalnoren.world.WorldDevice;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Back on the home after a game, the config's obdeTroConfig (position 1) turns the rate popup to its Google mode;
 * five stars hand over to the review plugin, which marks the prompt as asked (no Play here: the request fails and is
 * only logged) and the popup closes.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ObdeTroPluginTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void fiveStarsAfterAGameAskForThePlayReview() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        WorldDevice.download(app, "Puzzle", "com.standin.game.puzzle"); // the first tap downloads it
        Activity home = WorldDevice.playAndReturn(app, "Puzzle");
        // the first return shows the config's promo picture for that place, which ends the popup chain; closed, it
        // waits a day, so the next return from a game reaches the rate popup
        app.steps("click:close_iv;wait:500", false);
        WorldDevice.playAndReturn(app, "Puzzle");
        View decor = home.getWindow().getDecorView();
        assertNotNull(app.find(decor, "rate_star_rv"));
        assertEquals(false, KidsSpUtil.get(SpKey.ObdeTro));
        AppDriver.onMain(() -> ((ViewGroup) app.find(decor, "rate_star_rv")).getChildAt(4).performClick()); // five stars
        app.steps("wait:2000", false);
        assertTrue((boolean) KidsSpUtil.get(SpKey.ObdeTro));
        assertNull(app.find(home.getWindow().getDecorView(), "rate_star_rv"));
    }
}
