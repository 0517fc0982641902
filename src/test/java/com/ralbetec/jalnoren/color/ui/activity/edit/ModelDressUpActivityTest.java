package com.ralbetec.jalnoren.color.ui.activity.edit;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.ralbetec.android.util.process.EmptyActivityLifecycleCallbacks;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Dress up a model (ModelDressUpActivity, :graft_main), opened as the DIY tab opens it. The model package (model.json) and the installed classify config
 * (SpKeyGroupFile.ModelConfigInstallJson, written by nothing in the tree) are missing, so the page must show its
 * loading screen and then close itself instead of dressing a model it cannot read.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ModelDressUpActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void dressUpWithoutTheModelPackageClosesAfterLoading() throws Exception {
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
        });
        AppDriver app = new AppDriver().start().steps(
                "wait:8000;intent:activity:com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpActivity;wait:3000", true);
        Activity page = created.stream().filter(a -> a instanceof ModelDressUpActivity).findFirst().orElse(null);
        assertTrue(page != null);
        assertTrue(page.isFinishing() || page.isDestroyed());
        assertNotEquals(ModelDressUpActivity.class, app.foreground().getClass());
    }
}
