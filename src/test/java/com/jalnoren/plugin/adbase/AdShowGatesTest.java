package com.jalnoren.plugin.adbase;

import com.jalnoren.plugin.adbase.core.AppActiveTimeManager;
import com.jalnoren.plugin.adbase.interstitial.InterstitialManager;
import com.jalnoren.plugin.adbase.utils.AdBaseSpUtils;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gates every ad ask passes (AdManager2.canShowAd, then InterstitialManager.canShowInterstitial for the
 * interstitial), on the config the start loaded: a placement with no config never shows; a placement waits out its
 * new-user window of use; the interstitial waits its first-show delay after the start; once the init flag is off
 * (as a consent refusal stores it) nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AdShowGatesTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void adAsksPassOnlyTheirGates() throws Exception {
        new AppDriver().start().steps("wait:8000", false);
        AdManager2 ads = AdManager2.INSTANCE;
        assertTrue(ads.canShowAd(21));
        assertFalse(ads.canShowAd(99)); // the stand-in's config has no placement 99

        BPlacementConfig config = ads.getPlacementConfig(21);
        config.showAdAfteractivatedMinite = 5f;
        AdBaseSpUtils.INSTANCE.setAppInActiveTime(TimeUnit.MINUTES.toMillis(4));
        assertFalse(ads.canShowAd(21));
        AdBaseSpUtils.INSTANCE.setAppInActiveTime(TimeUnit.MINUTES.toMillis(6));
        assertTrue(ads.canShowAd(21));

        config.interstitialFirstTime = 60_000;
        AppActiveTimeManager.INSTANCE.setLastStartTime(System.currentTimeMillis() - 30_000);
        assertFalse(InterstitialManager.canShowInterstitial());
        AppActiveTimeManager.INSTANCE.setLastStartTime(System.currentTimeMillis() - 90_000);
        assertTrue(InterstitialManager.canShowInterstitial());

        KidsSpUtil.set(SpKey.AdInitEnable, false);
        assertFalse(ads.canShowAd(21));
        assertFalse(ads.canShowAd(23));
    }
}
