package com.ralbetec.jalnoren.world.view;

import android.app.Dialog;

import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A device that was VIP on its last run: the store and the account no longer say so, so the start tells the parent. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorldVipExpiredDialogTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void lapsedVipSeesTheExpiredPromptAndRenewOpensSubscribe() throws Exception {
        // Stored by AccountVipManager on an earlier run, while the subscription was live: written before the app's
        // process starts (the app is created on its first use).
        MMKV.initialize(System.getProperty("java.io.tmpdir") + "/mmkv", libName -> { });
        MMKV.mmkvWithID("WorldPrefsFile", MMKV.MULTI_PROCESS_MODE).encode("common_is_world_vip", true);
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        Dialog dialog = AppDriver.onMain(ShadowDialog::getLatestDialog);
        assertTrue(dialog instanceof WorldVipExpiredDialog);
        assertTrue(dialog.isShowing());
        // The lapse is saved: the device is not VIP any more.
        assertFalse(KidsSpUtil.getInstance("WorldPrefsFile").getBoolean("common_is_world_vip", true));
        AppDriver.onMain(() -> dialog.findViewById(com.ralbetec.jalnoren.plugin.world.R.id.result_btn).performClick());
        app.steps("wait:1000", false);
        assertFalse(dialog.isShowing());
        assertEquals(SubscribeActivity.class, app.foreground().getClass());
    }
}
