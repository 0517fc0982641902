package com.ralbetec.jalnoren.world.util;

import android.app.Activity;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.OverseasRatePopConfigBean;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;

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
import static org.junit.Assert.assertTrue;

/**
 * The rate popup of the parent centre's place (the config's overseasRatePopConfig, position 2, shown once): it
 * shows at most once a day, and no more than its config's show count, each rule on its own.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldRateUtilTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void ratePopupShowsOnceADayAndUpToItsConfigCount() throws Exception {
        AppDriver app = new AppDriver().start().home();
        Activity home = app.foreground();
        OverseasRatePopConfigBean config = ConfigInitHelper.getInstance().getRatePopConfigBeanList().get(0);
        assertEquals(2, config.getShowPosition());
        assertEquals(1, config.getShowTimes());
        String today = DateUtil.getCurDate(), configKey = String.valueOf(config.configID);

        assertTrue(show(app, home));
        assertEquals(1, (int) KidsSpUtil.get(SpKey.RatePopupDayShowTimes, today));
        assertEquals(1, (int) KidsSpUtil.get(SpKey.RatePopupConfigShowTimes, configKey));
        assertFalse(show(app, home));
        KidsSpUtil.set(SpKey.RatePopupConfigShowTimes, configKey, 0); // today's show alone stops it
        assertFalse(show(app, home));
        KidsSpUtil.set(SpKey.RatePopupConfigShowTimes, configKey, 1);
        KidsSpUtil.set(SpKey.RatePopupDayShowTimes, today, 0); // a new day, but the config's one show is used
        assertFalse(show(app, home));
        KidsSpUtil.set(SpKey.RatePopupConfigShowTimes, configKey, 0);
        assertTrue(show(app, home));
    }

    private static boolean show(AppDriver app, Activity home) throws Exception {
        boolean shown = AppDriver.onMain(() -> WorldRateUtil.checkAndShowRate(home, 2));
        app.steps("wait:500", false); // the counts are written on the store's thread
        return shown;
    }
}
