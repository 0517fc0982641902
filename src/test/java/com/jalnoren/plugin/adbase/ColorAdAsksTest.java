package com.jalnoren.plugin.adbase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.FeedAdProduceEvent;
import com.jalnoren.service.coloring.api.ad.AdBasePao;
import com.jalnoren.service.coloring.api.ad.interfaces.IAdBase;
import com.jalnoren.service.coloring.api.ad.interfaces.ShowFeedsIntent;
import com.jalnoren.service.coloring.api.verify.UmpPao;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;
import com.ralbetec.jalnoren.color.util.helper.PaintHelper;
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
import android.widget.FrameLayout;
import standin.StandInServer;
import tools.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The colour screens' ad ask (/Color_Ad_Base/AdBaseManager) reaches the host's ad plugin; with the stand-in's
 * list-feed placement (26) feed ads are on, a holder's ask loads one through the native strategy, the SDK has no
 * fill, no feed is produced and a show answers Failed. Its consent ask (/Color_Ad_Ump/Ump, the settings page's
 * privacy row) reaches the host's consent plugin, which has no privacy options to offer on the UMP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorAdAsksTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void colourFeedAskReachesTheAdPluginAndEndsInNoFill() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertEquals(Main.class, app.foreground().getClass());
        IAdBase colour = AdBasePao.INSTANCE.getAdBase();
        assertSame(ARouter.getInstance().build("/Plugin_Ad_Base/AdBaseManager").navigation(), colour);
        assertTrue(AppDriver.onMain(() -> PaintHelper.INSTANCE.getEnableShowFeedsAds()));

        List<Object> produced = new ArrayList<>();
        KidsRxBus.subscribeClass(this, FeedAdProduceEvent.class, produced::add);
        // a feed holder's attach: nothing is ready, so the ask starts a load
        assertFalse(AppDriver.onMain(colour::hasFeedAdsAvailable));
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager("26", null);
        assertTrue(manager instanceof NativeAdLoadLoadManager);
        app.steps("wait:3000", false);
        assertTrue(produced.isEmpty());
        assertFalse(manager.isLoaded());
        List<Object> shown = new ArrayList<>();
        AppDriver.onMain(() -> {
            colour.showFeeds(app.foreground(), new FrameLayout(app.foreground()), intent -> shown.add(intent));
            return null;
        });
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof ShowFeedsIntent.Failed);
        // the colour consent ask (the settings page's privacy row) is the host's consent plugin: no privacy options on the stand-in
        assertSame(ARouter.getInstance().build("/Plugin_Ad_Ump/Ump").navigation(), UmpPao.INSTANCE.getIUmp());
        assertFalse(UmpPao.INSTANCE.getIUmp().isPrivacySettingsButtonEnabled());
    }
}
