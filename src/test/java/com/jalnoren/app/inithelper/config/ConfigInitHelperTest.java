package com.jalnoren.app.inithelper.config;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent;
import com.jalnoren.world.component.util.base.event.KidsEventBus;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** At the start the base plugin (/BaseService/Base) asks BBConfig for the server's config (XXTEA bodies); ConfigInitHelper reads it back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConfigInitHelperTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void configFetchStoresTheServersConfig() throws Exception {
        java.util.concurrent.atomic.AtomicReference<Object> worldEvent = new java.util.concurrent.atomic.AtomicReference<>();
        KidsEventBus.register(worldEvent, GlobalConfigEvent.class, worldEvent::set); // the world side's listeners (subscribe, remove-ad menu) hear it here
        AppDriver app = new AppDriver().start().steps("wait:3000", false); // the base plugin asks for the config at the start
        ContactUsConfigBean bean = null;
        for (int i = 0; i < 50 && bean == null; i++) {
            app.steps("wait:200", false);
            bean = ConfigInitHelper.getInstance().getContactUsConfigBean();
        }
        assertNotNull(bean);
        assertEquals("help@kidsapp.example", bean.getEmail());
        for (int i = 0; i < 20 && worldEvent.get() == null; i++) app.steps("wait:100", false);
        assertTrue("world bus", worldEvent.get() != null && ((GlobalConfigEvent) worldEvent.get()).enabled);
    }
}
