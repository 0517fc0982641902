package com.jalnoren.plugin.crash;

import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.plugin.crash.catcher.ExceptionManager;
import com.jalnoren.world.business.base.module.analysis.CrashPao;
import com.jalnoren.world.business.base.module.analysis.ICrash;
import com.ralbetec.jalnoren.bbcrash.BBCrash;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.TimeoutException;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * /Plugin_Crash (through CrashPao, from the route table MainApplication adds) starts BBCrash; an app exception
 * posted to it is kept in the module's file (files/bbcrash), goes up to the collector (ActionData/ErrorData,
 * AES body) and, once the stand-in takes it, leaves the file. The plugin's catcher, installed as the default handler,
 * hands an uncaught exception on to the handler it found (the app's ExceptionManager, which uploads it to Aiolos).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginCrashTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void postedAppExceptionReachesTheErrorReportRoute() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        ICrash crash = CrashPao.Companion.getInstance().getT();
        assertTrue(crash instanceof PluginCrash);
        AppDriver.onMain(() -> { crash.permissionAgreedInit(); return null; });
        app.steps("wait:1000", false);
        assertTrue(StandInServer.received().stream().noneMatch(p -> p.endsWith("/ActionData/ErrorData")));
        // an uncaught exception (the runtime's finalizer watchdog timing out) reaches the plugin's catcher, which hands
        // it on to the app's handler from before the init: that one uploads it (MainApplication.reportException → Aiolos)
        assertSame(ExceptionManager.INSTANCE.getUncaughtHandler(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(EventManager.getInstance().getCachedEvents().stream().noneMatch(e -> e.contains(AiolosEvent.EXCEPTION.getEventCode())));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("FinalizerWatchdogDaemon"), new TimeoutException());
        app.steps("wait:2000", false);
        assertTrue(EventManager.getInstance().getCachedEvents().stream().anyMatch(e -> e.contains(AiolosEvent.EXCEPTION.getEventCode())));
        crash.reportAppException("IllegalStateException", "boom", "at com.x.Y.z(Y.java:1)");
        app.steps("wait:3000", false);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/ActionData/ErrorData")));
        assertFalse(new File(BBCrash.getLogDir(), "bbcrash_manual_app.json").exists());
    }
}
