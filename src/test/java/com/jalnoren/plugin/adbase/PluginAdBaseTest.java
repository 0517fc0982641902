package com.jalnoren.plugin.adbase;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdEvent;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.self.SelfOwnedMediaProvider;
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

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home reaches the ads plugin; with no ad to fill, no banner shows, an interstitial ask shows nothing and a reward ask closes without reward. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginAdBaseTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void homeAsksTheAdPluginAndNoFillEndsInTheNoAdPath() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertEquals(Main.class, app.foreground().getClass());
        assertTrue(AdBasePao.Companion.getPlugin() instanceof PluginAdBase);
        // The house-ad provider the manifest names is in the app and loads.
        assertTrue(AdProviderLoader.loadAdProvider(app.foreground(), AdProviderType.OWN) instanceof SelfOwnedMediaProvider);
        // The home checked the reward video: none loaded, so its items keep no reward lock.
        assertFalse(AdBasePao.Companion.isRewordVideoLoaded());
        assertFalse(AppGlobal.isEnableTemporaryLock());
        assertFalse(AdBasePao.Companion.checkBanner());
        // An interstitial ask with none loaded shows nothing: the home stays.
        assertFalse(AdBasePao.Companion.isInterstitialLoaded());
        AppDriver.onMain(() -> { AdBasePao.Companion.showInterstitial(); return null; });
        app.steps("wait:1500", false);
        assertEquals(Main.class, app.foreground().getClass());

        List<AdEvent> closed = new ArrayList<>();
        AppDriver.onMain(() -> {
            KidsRxBus.register(this, AdEvent.class, closed::add);
            AdBasePao.showRewordVideo();
            return null;
        });
        app.steps("wait:500", false);
        assertEquals(1, closed.size());
        assertEquals(AdEvent.Action.Close, closed.get(0).action);
        assertEquals(AdEvent.Type.Reward, closed.get(0).type);
        assertFalse(closed.get(0).isReward);
        assertEquals("失败:不允许加载", AppGlobal.getString("AD_REWARD_SHOW_DESCRIBE"));
    }
}
