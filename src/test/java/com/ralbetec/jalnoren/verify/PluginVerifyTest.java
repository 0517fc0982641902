/*
 * Opens the parental gate through VerifyPao for scene 2 and types birth years with the on-screen
 * number keys. The callback passed to showVerifyForScene collects each pass, so the list shows
 * whether and how often the gate let a year through.
 */
package com.ralbetec.jalnoren.verify;

import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;

/** The world's gate path (/Plugin_Verify/Verify, world VerifyPao) asks through the running gate, as the game's buy route does (scene 2). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginVerifyTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void buyAsksTheRunningGateAndOnlyAGrownUpPasses() throws Exception {
        // Waits 8000 ms so the app has finished starting before the gate is asked for.
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        List<Integer> passed = new ArrayList<>();
        // passed::add receives the scene number when the gate passes, which is why a pass shows up
        // as 2.
        AppDriver.onMain(() -> { VerifyPao.Companion.showVerifyForScene(2, passed::add); return null; });
        app.steps("wait:1000", false);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        // Types 2020, a child's year: the gate refuses it and the list stays empty.
        app.steps("click:layout_number_two;click:layout_number_zero;click:layout_number_two;click:layout_number_zero;wait:1000", false);
        assertEquals(Collections.emptyList(), passed);
        // Types 1980 on the same gate screen: the gate passes it once, and the scene 2 is
        // delivered.
        app.steps("click:layout_number_one;click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:1000", false);
        assertEquals(Collections.singletonList(2), passed);
    }
}
