package com.ralbetec.jalnoren.ad.self;

import com.jalnoren.plugin.adbase.utils.AdBaseSpUtils;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The interstitial placement's house-ad unit has an ad but no material: the app's preload asks it and ends with no ad. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HouseAdNoMaterialTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void houseAdWithoutMaterialEndsInTheNoAdPath() throws Exception {
        AppDriver app = new AppDriver().start().home();
        app.until(() -> AdPlacementRequestManager.getInstance(app.foreground()).getAdPlacementInCache("21") != null, 15000);
        assertEquals(Main.class, app.foreground().getClass());
        AdPlacement placement = AdPlacementRequestManager.getInstance(app.foreground()).getAdPlacementInCache("21");
        AdPlacement.AdUnit own = null;
        for (AdPlacement.AdUnit unit : placement.getAdUnitList()) {
            if (unit.getAdProviderType() == AdProviderType.OWN) own = unit;
        }
        assertNotNull(own);
        // A new user's interstitial preload waits until 3 minutes of use; not asked yet.
        assertNull(own.getFilterAdOwnDatatList());
        AdBaseSpUtils.INSTANCE.setAppInActiveTime(TimeUnit.MINUTES.toMillis(4));
        AdPlacement.AdUnit house = own;
        app.until(() -> house.getFilterAdOwnDatatList() != null, 15000);

        // The app's preload went down the waterfall to the house-ad unit, which kept its dated ad...
        List<AdPlacement.AdUnit.AdOwnData> kept = own.getFilterAdOwnDatatList();
        assertNotNull(kept);
        assertEquals(9001, kept.get(0).adID);
        // ...but with no material the house-ad helper had nothing to show: no interstitial loaded,
        // and an interstitial ask leaves the home as it is.
        assertFalse(AppDriver.onMain(() -> AdBasePao.Companion.isInterstitialLoaded()));
        AppDriver.onMain(() -> { AdBasePao.Companion.showInterstitial(); return null; });
        app.steps("wait:1500", false);
        assertEquals(Main.class, app.foreground().getClass());
    }
}
