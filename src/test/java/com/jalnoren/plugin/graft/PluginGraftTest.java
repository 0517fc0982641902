package com.jalnoren.plugin.graft;

import android.app.Application;
import android.content.Intent;

import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.plugin.account.ui.activity.LoginActivity;
import com.jalnoren.plugin.base.plugins.pao.GraftPao;
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper;
import com.ralbetec.jalnoren.graft.BBGraftManager;
import com.ralbetec.jalnoren.graft.BBGraftManagerImpl;
import com.ralbetec.jalnoren.graft.core.GraftLoadingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The graft plugin on GraftPao's path (/Plugin_Graft/Graft): the princess colouring package, not on the device yet,
 * is asked for by ident from the server stand-in, downloaded and unpacked, and then opened in the graft host
 * (GraftLoadingActivity, which the system starts in :graft_main) with the unpacked path; the host's member-centre
 * ask then reaches the app (GraftApp's callback): the subscribe page, unpaid; its account asks reach the app's
 * account: login opens the login page, and a VIP account counts as VIP. The host's enter and exit (sent to the main
 * process) reach Aiolos through AiolosPao (/Plugin_Aiolos): the package's visit and exit events join its cache.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginGraftTest {
    static final String PRINCESS = "com.ralbetec.jalnoren.princess.coloring.fantasy.magic";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The graft host's start, as the system gets it (the next started activity), within 30 s; null if none. */
    static Intent graftHostStarted() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300; i++) {
            Thread.sleep(100);
            Intent next = shadowOf(context).getNextStartedActivity();
            if (next != null && GraftLoadingActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    static boolean downloaded() {
        return StandInServer.received().stream().anyMatch(p -> p.endsWith("/files/graft-princess.zip"));
    }

    @Test
    public void princessIsDownloadedThenOpenedInTheGraftHost() throws Exception {
        AppDriver app = new AppDriver().start().home();
        // the test host's network is no Wi-Fi: the parent centre's download check (on by default) is turned off
        com.jalnoren.managers.UserManager.setSwitchTrafficVerify(false);
        assertTrue(GraftPao.isGraftPackage(PRINCESS));
        assertFalse(GraftPao.isInstall(PRINCESS));
        assertTrue(AppDriver.onMain(() -> GraftPao.openPackage(app.foreground(), new GameOpenParam(PRINCESS, "7", 0))));
        Intent opened = graftHostStarted();
        assertTrue(downloaded());
        assertTrue(GraftPao.isInstall(PRINCESS));
        assertEquals("GRAFT_PRINCESS", opened.getStringExtra("GraftType"));
        String path = opened.getStringArrayExtra(PRINCESS)[0];
        assertTrue(new File(path, "readme.txt").isFile());
        // the host's enter and exit, as they reach the main process: GraftApp's callback hands its events to Aiolos
        BBGraftManagerImpl.getInstance().onEnterGraftImpl();
        BBGraftManagerImpl.getInstance().onExitGraft();
        Callable<Boolean> entered = () -> EventManager.getInstance().getCachedEvents().stream()
                .anyMatch(e -> e.contains("0811169E-25DC-6237-0A49-C6F7BEB4DEBF") && e.contains(PRINCESS));
        Callable<Boolean> exited = () -> EventManager.getInstance().getCachedEvents().stream()
                .anyMatch(e -> e.contains("E62ED602E_8160_408A_982D_B06F16C34062") && e.contains(PRINCESS));
        app.until(() -> entered.call() && exited.call(), 10000);
        assertTrue(entered.call());
        assertTrue(exited.call());
        // the graft host asks for the member centre: the app's callback opens the subscribe page; nothing is paid
        assertTrue(BBGraftManager.getInstance().toMemberCenter("GRAFT_PRINCESS", new HashMap<>()));
        app.until(() -> app.foreground() instanceof SubscribeActivity, 10000);
        assertEquals(SubscribeActivity.class, app.foreground().getClass());
        assertFalse(MemberPao.isVip());
        // the host's account asks reach the app's account: login() opens the login page; a VIP account (the server's
        // grant) counts as VIP, so the colour part's payment check passes
        assertFalse(BBGraftManager.getInstance().isLogin());
        AppDriver.onMain(() -> { BBGraftManager.getInstance().login(); return null; });
        app.until(() -> app.foreground() instanceof LoginActivity, 10000);
        assertEquals(LoginActivity.class, app.foreground().getClass());
        assertFalse(UnlockHelper.isPayment("princess_artwork"));
        StandInServer.grantVip("host@example.com", System.currentTimeMillis() + 86400000L);
        AppDriver.onMain(() -> { AccountPao.toRegister(); return null; });
        app.steps("wait:1500;type:email_et=host@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000;click:btn_tv;wait:1000", false);
        assertTrue(BBGraftManager.getInstance().isLogin());
        assertTrue(BBGraftManager.getInstance().isVip());
        assertTrue(UnlockHelper.isPayment("princess_artwork"));
    }
}
