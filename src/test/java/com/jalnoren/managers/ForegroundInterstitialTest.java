package com.jalnoren.managers;

import com.jalnoren.plugin.youtubevideo.ui.YoutubeWebViewActivity;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.world.activity.Main;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

import app.route.RouteLinkClient;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Back in the foreground with the YouTube page open (ads on), the app asks the interstitial placement (21) through
 *  WebViewManager → PluginWebView → the page's exit ad: the waterfall reaches the house-ad unit. With the home in front
 *  nothing is asked. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ForegroundInterstitialTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void backInTheForegroundOnTheYoutubePageAsksTheInterstitial() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertEquals(Main.class, app.foreground().getClass());
        AdPlacement.AdUnit own = null;
        for (AdPlacement.AdUnit unit : AdPlacementRequestManager.getInstance(app.foreground()).getAdPlacementInCache("21").getAdUnitList()) {
            if (unit.getAdProviderType() == AdProviderType.OWN) own = unit;
        }
        assertNotNull(own);
        // A new user's preload waits 3 minutes of use: nothing asked the placement yet, nor on a return to the home.
        app.awayAndBack(() -> { }, 3000);
        assertNull(own.getFilterAdOwnDatatList());

        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        String link = "jalnoren://world/youTubeVideo?" + new JSONObject()
                .put("url", StandInServer.baseUrl() + "/files/plugins-page.html").put("ids", "v1").put("ad", 1);
        AppDriver.onMain(() -> new RouteLinkClient("game").withUrl(link).execute());
        app.steps("wait:1000", false);
        assertEquals(YoutubeWebViewActivity.class, app.foreground().getClass());

        app.awayAndBack(() -> { }, 3000);
        // The exit-ad ask found no interstitial loaded and loaded one: AdMob had no fill, the house-ad unit was asked.
        assertNotNull(own.getFilterAdOwnDatatList());
        assertEquals(9001, own.getFilterAdOwnDatatList().get(0).adID);
        assertEquals(YoutubeWebViewActivity.class, app.foreground().getClass());
    }
}
