package com.ralbetec.jalnoren.color.ui.activity.edit;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Dress up a model (ModelDressUpActivity, :graft_main), opened as the DIY tab opens it. Not run yet (the colour
 * tree did not build in session 9): the model package (model.json) and the installed classify config
 * (SpKeyGroupFile.ModelConfigInstallJson, written by nothing in the tree) are missing, so the page must show its
 * loading screen and then close itself instead of dressing a model it cannot read.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ModelDressUpActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void dressUpWithoutTheModelPackageClosesAfterLoading() throws Exception {
        AppDriver app = new AppDriver().start().steps(
                "wait:8000;intent:activity:com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpActivity;wait:500", true);
        Activity page = app.foreground();
        assertTrue(page instanceof ModelDressUpActivity);
        app.steps("wait:3000", true);
        assertTrue(page.isFinishing() || page.isDestroyed());
        assertNotEquals(ModelDressUpActivity.class, app.foreground().getClass());
    }
}
