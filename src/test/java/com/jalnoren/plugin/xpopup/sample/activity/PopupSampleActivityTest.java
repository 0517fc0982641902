/*
 * Two checks of the shared popup code. The first starts the app and confirms that
 * PopupSampleActivity and TransparencyActivity resolve from the manifest. It then launches the
 * sample by intent and taps Update, expecting the popup's title text to appear and to vanish after
 * confirm_tv; a later launch of TransparencyActivity must leave the sample in front. The second
 * fills PopupQueue's static activePopups and pendingQueues maps by hand for one bare activity,
 * then dismisses a popup held in neither map and checks that both maps are unchanged.
 */
package com.jalnoren.plugin.xpopup.sample.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.videool.activity.TransparencyActivity;
import com.jalnoren.world.component.util.popup.core.BasePopup;
import com.jalnoren.world.component.util.popup.core.PopupQueue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Shared popups (J25): the sample page (declared in the manifest), started by its intent, shows the game update popup, whose confirm
 *  closes it; videool's translucent page, started by its intent, closes at once and leaves the page below. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PopupSampleActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void sampleShowsGameUpdatePopupAndConfirmClosesIt() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        // resolveActivity returns null for a class the manifest does not declare, so this fails
        // before any launch if either page is missing.
        for (Class<?> page : new Class<?>[]{PopupSampleActivity.class, TransparencyActivity.class}) {
            assertNotNull(app.foreground().getPackageManager().resolveActivity(new Intent().setClass(app.foreground(), page), 0));
        }
        app.steps("intent:activity:" + PopupSampleActivity.class.getName() + ";click:Update;wait:500", false);
        assertEquals(PopupSampleActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        // The title is searched for on the main thread; decor is kept so that the same window is
        // searched again after confirm.
        assertNotNull(AppDriver.onMain(() -> app.find(decor, "升级提示")));
        app.steps("click:confirm_tv;wait:500", false);
        assertNull(AppDriver.onMain(() -> app.find(decor, "升级提示")));

        // TransparencyActivity finishes at once, so the sample page must still be the foreground
        // page.
        app.steps("intent:activity:" + TransparencyActivity.class.getName(), false);
        assertEquals(PopupSampleActivity.class, app.foreground().getClass());
    }

    /** A popup shown outside the queue closes while the queue's popup still shows: the next queued one waits, no two show at once. */
    @Test public void closingAnUnqueuedPopupLeavesTheNextWaiting() throws Exception {
        // A plain Activity, built and set up on the main thread, is enough to host the popups; no
        // app start is needed.
        Activity page = AppDriver.onMain(() -> Robolectric.buildActivity(Activity.class).setup().get());
        BasePopup[] p = new BasePopup[3];
        // Anonymous subclasses with no binding and an empty initPopup give three distinct popups
        // without any layout.
        for (int i = 0; i < 3; i++) p[i] = new BasePopup(page) { public androidx.viewbinding.ViewBinding getBinding() { return null; } public void initPopup() { } };
        // p[0] is recorded as showing and p[1] as waiting; p[2] is in neither map.
        PopupQueue.activePopups.put(page, p[0]);
        PopupQueue.pendingQueues.put(page, new java.util.LinkedList<>(java.util.Collections.singletonList(p[1])));
        // Dismissing p[2] must not promote p[1] or clear p[0]; the asserts below compare by
        // identity.
        AppDriver.onMain(() -> { PopupQueue.onPopupDismissed(p[2]); return null; });
        assertSame(p[0], PopupQueue.activePopups.get(page));
        assertSame(p[1], PopupQueue.pendingQueues.get(page).peek());
    }
}
