package com.jalnoren.plugin.ump;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.matrix.MatrixUmpVerifyConfigBean;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Where consent is required, how often the splash's adult check may come (the config's showLimit): each check
 * shown counts while a limit is set, and at the limit the check and the form stop; 0 is no limit, below 0 never.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "de-rDE")
public class UmpShowLimitTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void adultCheckStopsAtItsShowLimit() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent_state", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", ConsentInformation.ConsentStatus.REQUIRED).commit();
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        UmpTest.videoSurfaceCreated(app);
        app.steps("wait:2000", false); // the splash shows the adult check (no limit in the stand-in's config: not counted)
        UmpManager ump = UmpManager.getInstance();
        assertEquals(0, (int) KidsSpUtil.get(SpKey.UmpParentVerifyShowTimes));
        MatrixUmpVerifyConfigBean config = ConfigInitHelper.getInstance().getUmpVerifyConfigBean();
        config.showLimit = 2;
        Activity splash = app.foreground();
        for (int shown = 0; shown < 2; shown++) {
            assertTrue(ump.shouldShowUmp());
            assertTrue(AppDriver.onMain(() -> ump.showVerifyPopup(splash)));
        }
        assertEquals(2, (int) KidsSpUtil.get(SpKey.UmpParentVerifyShowTimes));
        assertFalse(ump.shouldShowUmp());
        config.showLimit = 0;
        assertTrue(ump.shouldShowUmp());
        config.showLimit = -1;
        assertFalse(ump.shouldShowUmp());
    }
}
