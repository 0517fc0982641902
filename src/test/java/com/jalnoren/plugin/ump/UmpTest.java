/*
 * Runs the start under the de-DE qualifiers and checks that the app plays the splash, passes the
 * consent step and reaches Main. It also checks that UMP records consent as not required and that
 * ads may be requested. videoSurfaceCreated is shared with UmpShowLimitTest and
 * UmpVerifyPopupTest, which need the same push past the splash video.
 */
package com.jalnoren.plugin.ump;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.jalnoren.kids.R;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a consent region the start plays the launch video, runs the consent step through UmpManager and reaches the home. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "de-rDE")
public class UmpTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void startRunsConsentStepAndReachesHomeWithConsentRecorded() throws Exception {
        // The first wait lets the splash come up, so video_view exists when its surface is made.
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        videoSurfaceCreated(app);
        // After the surface is made the video ends and the consent step runs, so five more waits
        // bring up the home.
        app.steps("wait:5000", false);
        assertTrue(UmpPao.isSupported());
        assertEquals(Main.class, app.foreground().getClass());
        // The status is read from the UMP library for the application context.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED,
                UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).getConsentStatus());
        assertTrue(UmpPao.canRequestAd());
    }

    /** The splash video's surface is made, as the system does once the window shows (the video asset is absent: it ends in error). */
    static void videoSurfaceCreated(AppDriver app) throws Exception {
        AppDriver.onMain(() -> {
            // The foreground must be the splash at this moment; the cast to SurfaceView lets
            // shadowOf return its fake surface holder.
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) app.foreground().findViewById(R.id.video_view)).getFakeSurfaceHolder();
            // Every callback registered on the holder gets surfaceCreated, in registration order,
            // as the window would deliver it.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
            return null;
        });
    }
}
