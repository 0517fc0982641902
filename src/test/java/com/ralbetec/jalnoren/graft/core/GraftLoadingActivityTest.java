package com.ralbetec.jalnoren.graft.core;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.color.graft.ColoringGraftManager;
import com.jalnoren.color.graft.api.PluginGraftSubscribe;
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.service.coloring.api.base.ResType;
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao;
import com.jalnoren.color.plugins.pao.FirebasePao;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.jalnoren.service.coloring.api.pay.SubscribePao;
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosConfig;
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The host opens the princess colouring part: the system starts GraftLoadingActivity in its own process
 * (":graft_main" in the manifest; this test's JVM plays that process, so MainApplication starts there as the
 * graft host) with the extras BaseGraftProductManager.open puts: the graft type and the package's resource path.
 * The colour part's account, Firebase and Aiolos asks reach the host's plugins there.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GraftLoadingActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void hostOpensThePrincessColouring() throws Exception {
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/graft/GRAFT_PRINCESS/princess";
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:2000", true);
        // the product manager named by the manifest's bbgraft_product meta-data, set up in this process
        assertTrue(BBGraftManager.getInstance().getProductManager("GRAFT_PRINCESS") instanceof ColoringGraftManager);
        assertTrue(ARouteModuleManager.getInstance().permissionAgreed);
        // initProduct took the host's resource path and kept it
        assertEquals(path, GraftColoringPao.princessPath);
        assertEquals(path, GraftSpManager.getInstance().getString("PrincessPath", null));
        // the product being ready, GraftLoadingActivity asked /Color_Color/Color: PluginColor opened the colour home
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        // the part came to the foreground (GraftApp.GraftProcessStatusCallBack): it stamped the resume time and reported WorldUtil.onGameResume
        long resumed = KidsSpUtil.getDefaultSpUtil().getLong("GRAFT_RESUME_TIME", 0L);
        assertTrue(resumed > 0);
        // a locked picture's purchase ask goes through /Color_Graft/Subscribe to the host's member centre; nothing is paid
        Activity activity = app.foreground();
        AppDriver.onMain(() -> {
            SubscribePao.INSTANCE.showSubscribePopup(activity, new SubscribePopupExtra("princess_artwork", "7002", false,
                    new ResType.Path(path + "/7002/cover.png"), SubscribePopupExtra.Type.Paint));
            return null;
        });
        assertTrue(SubscribePao.INSTANCE.getPlugin() instanceof PluginGraftSubscribe);
        assertFalse(BBGraftManager.getInstance().isVip());
        // the colour VIP check (GooglePayPao.isPaid, through /Color_Graft/Account) asks the host's account: unpaid
        assertFalse(UnlockHelper.isUnlock("princess_artwork", null));
        assertSame(ARouter.getInstance().build("/Plugin_Account/Account").navigation(),
                com.jalnoren.service.coloring.api.account.AccountPao.account);
        // the colour crash log lines go to the host's Firebase plugin (/Color_Firebase/Firebase)
        assertSame(ARouter.getInstance().build("/Plugin_Firebase/Firebase").navigation(), FirebasePao.getFirebaseService());
        // the agree init set up Aiolos in this process (/Color_Aiolos/Aiolos, the host's plugin), which follows the
        // colour pages: at the home key the last one stops and the events go to the collector
        assertTrue(AiolosConfig.isHasInit());
        assertTrue(StandInServer.received().stream().noneMatch(p -> p.endsWith("/event")));
        app.steps("home;wait:3000", true);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/event")));
    }
}
