/*
 * Opens the leave-app warning activity by intent after putting its data into WarningDialogManager,
 * then works the dialog that it shows. The manager's dialogData and listener are the state shared
 * with the activity: dialogData supplies the app name shown in the message, and listener decides
 * where confirm and cancel go. The listener is swapped between the two clicks, so the confirm and
 * cancel checks depend on this order.
 */
package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralbetec.jalnoren.wmrecommend.core.R;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.business.WarningDialogListener;
import com.ralbetec.jalnoren.wmrecommend.core.business.WarningDialogManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The leave-app warning (declared activity, opened by intent as WMR's warning call would): it names the app;
 *  continue goes to the listener only, and with no listener cancel closes the page, nothing else opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LaunchWarningTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void warningNamesTheAppAndOnlyTheListenerLeaves() throws Exception {
        // Waits 8000 ms for the app to finish starting before the warning is opened.
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        ThirdPartyAppLaunchWarningDialogInfo info = new ThirdPartyAppLaunchWarningDialogInfo();
        info.setAppName("Puzzle Town");
        // The data must be set before the activity starts, since the message shown on opening
        // already carries the name.
        WarningDialogManager.getInstance().dialogData = info;
        app.steps("intent:activity:" + WMRThirdPartyAppLaunchWarningDialogActivity.class.getName(), false);
        Activity warning = app.foreground();
        assertEquals(WMRThirdPartyAppLaunchWarningDialogActivity.class, warning.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You are about to leave this app and open Puzzle Town.",
                ((TextView) dialog.findViewById(R.id.wmr_warning_message)).getText().toString());

        // A one-element array lets the anonymous listener record the confirm from inside its
        // method.
        boolean[] confirmed = {false};
        WarningDialogManager.getInstance().listener = new WarningDialogListener() {
            @Override public void confirm() { confirmed[0] = true; }
            @Override public void cancel() { }
            @Override public void dismiss() { }
        };
        // The click runs on the main thread, as a tap would, before the listener's flag is
        // checked.
        AppDriver.onMain(() -> dialog.findViewById(R.id.wmr_warning_confirm).performClick());
        assertTrue(confirmed[0]);
        // With a listener present, confirm is left to the listener and the warning page stays
        // open.
        assertFalse(warning.isFinishing());

        // Clearing the listener makes the cancel click take the no-listener path, which finishes
        // the page.
        WarningDialogManager.getInstance().listener = null;
        AppDriver.onMain(() -> dialog.findViewById(R.id.wmr_warning_cancel).performClick());
        assertTrue(warning.isFinishing());
    }
}
