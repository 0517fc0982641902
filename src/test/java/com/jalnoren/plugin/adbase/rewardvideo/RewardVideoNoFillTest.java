package com.jalnoren.plugin.adbase.rewardvideo;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugin.adbase.AdManager2;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdEvent;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A reward ask from the home loads the reward placement's unit through the ad core and the next-gen SDK stand-in; with no fill it closes without reward. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RewardVideoNoFillTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void rewardAskWithNoFillClosesWithoutReward() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertEquals(Main.class, app.foreground().getClass());
        // The ad config from the stand-in has the reward placement (23).
        assertNotNull(AdManager2.INSTANCE.getPlacementConfig(23));
        // Reward ads wait for the third app start (rewardMinAppStartTimes 2 in the app config): two earlier starts.
        Once.markDone("common_app_start_time");
        Once.markDone("common_app_start_time");

        List<AdEvent> closed = new ArrayList<>();
        AppDriver.onMain(() -> {
            KidsRxBus.register(this, AdEvent.class, closed::add);
            AdBasePao.showRewordVideo();
            return null;
        });
        app.steps("wait:3000", false);
        // The mediation tried the AdMob unit, the SDK had no fill (501), and the ask closed without reward.
        assertEquals("失败:填充失败501", AppGlobal.getString("AD_REWARD_SHOW_DESCRIBE"));
        assertEquals(1, closed.size());
        assertEquals(AdEvent.Action.Close, closed.get(0).action);
        assertEquals(AdEvent.Type.Reward, closed.get(0).type);
        assertFalse(closed.get(0).isReward);
        assertFalse(AdBasePao.Companion.isRewordVideoLoaded());
        assertEquals(Main.class, app.foreground().getClass());
    }
}
