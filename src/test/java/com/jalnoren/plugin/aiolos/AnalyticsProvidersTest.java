package com.jalnoren.plugin.aiolos;

import com.jalnoren.plugins.pao.FirebasePao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import app.router.ARouterManager;
import firebase.FirebaseProvider;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertTrue;

/** The analytics (/Plugin_Aiolos/Aiolos) and crash (/Plugin_Firebase/Firebase) providers are joined and take the app's calls. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AnalyticsProvidersTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void analyticsAndCrashProvidersTakeTheAppsCalls() throws Exception {
        new AppDriver().start().steps("wait:8000", false);
        assertTrue(ARouterManager.getInstance().getProvider("/Plugin_Aiolos/Aiolos") instanceof AiolosProvider);
        assertTrue(ARouterManager.getInstance().getProvider("/Plugin_Firebase/Firebase") instanceof FirebaseProvider);
        AppDriver.onMain(() -> {
            FirebasePao.crashLog("job test");
            FirebasePao.crashRecordException(new IllegalStateException("job test"));
            return null;
        });
    }
}
