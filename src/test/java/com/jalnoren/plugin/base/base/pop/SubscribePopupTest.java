package com.jalnoren.plugin.base.base.pop;

import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.component.util.popup.core.PopupActivity;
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

/** The member-unlock popup a game's member-centre ask shows (GraftApp.toMemberCenter calls checkShow; with no reward ad the ask
 *  opens the subscribe page at once: PluginGraftTest, SubscribeActivityTest). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SubscribePopupTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static AppDriver home() throws Exception {
        AppDriver app = new AppDriver().start().home();
        assertEquals(Main.class, app.foreground().getClass());
        return app;
    }

    private static void show(AppDriver app) throws Exception {
        AppDriver.onMain(() -> { new SubscribePopup(app.foreground(), "puzzle").showWithActivity(); return null; });
        app.steps("wait:500", false);
        assertEquals(PopupActivity.class, app.foreground().getClass());
    }

    @Test public void popupButtons() throws Exception {
        AppDriver app = home();
        // Watch an ad: the popup closes and AdRewardCaller finds no loaded reward ad (no fill), so no reward page opens.
        show(app);
        app.steps("click:native_button;wait:1500", false);
        assertEquals(Main.class, app.foreground().getClass());
        // Close.
        show(app);
        app.steps("click:public_image;wait:1000", false);
        assertEquals(Main.class, app.foreground().getClass());
        // Unlock with VIP: the subscribe page; billing answers unpaid.
        show(app);
        app.steps("click:return_button;wait:1500", false);
        assertEquals(SubscribeActivity.class, app.foreground().getClass());
        assertFalse(MemberPao.isVip());
    }
}
