package com.jalnoren.world.business.base.module.member;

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

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A game asks whether its reward video may play: the game route's business table asks the world
 * base's MemberPao, which asks the world GooglePayPao on /Plugin_GooglePay/GooglePay. That path's
 * provider is the running GooglePayPlugin (the old-generation IGooglePay), so the world Pao finds
 * no plugin of its type: not VIP, no ad removal, and the route answers (it failed on a cast).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MemberPaoRouteTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void rewardAskAnswersForAnUnpaidUser() throws Exception {
        new AppDriver().start().steps("wait:3000", false);
        // ARouter starts once per process and keeps the first Application; each test makes a new one.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        IGameRoute plugin = GameRoutePao.instance.getT();

        JSONObject answer = new JSONObject(AppDriver.onMain(() -> plugin.openProtocol("jalnoren://business/isPlayInspireVideo")));
        assertEquals(1, answer.getInt("status"));
        // No reward is loaded (the ad SDK stand-in has no fill), so the game gets no reward video.
        assertEquals("false", answer.getString("data"));
        assertFalse(MemberPao.isVip());
        assertFalse(MemberPao.isAdRemoved());
    }
}
