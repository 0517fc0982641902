package com.jalnoren.plugin.member;

import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyWorld;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Membership (/Plugin_Member/Member): VIP state and the VIP-expired popup, asked through MemberPao. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginMemberTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** A VIP kept from an earlier run that billing no longer backs is taken away; the other home's own check then shows the expiry popup once. */
    @Test public void lostVipShowsTheExpiryPopupOnce() throws Exception {
        BusinessSpKeyWorld.VIP.set(true);
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> { MemberPao.instance.getT().refreshVip("GooglePayPurchaseListEvent"); return null; });
        assertFalse(MemberPao.isVip());
        // The other-version home (MainActivity, by its intent) checks the expiry as it shows (LiteMain.onResume).
        app.steps("intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:1000", false);
        assertEquals("MainActivity", app.foreground().getClass().getSimpleName());
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Your VIP membership has expired")));
        assertFalse(BusinessSpKeyWorld.VIP_EXPIRED_TIP.<Boolean>get());
        app.steps("click:cancel_tv;wait:500", false);
        assertNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Your VIP membership has expired")));
        assertFalse(AppDriver.onMain(() -> MemberPao.checkAndShowExpired(app.foreground())));
    }
}
