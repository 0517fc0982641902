package com.jalnoren.plugin.subscribe;

import android.content.Intent;

import com.jalnoren.world.business.base.module.googlepay.GooglePayPao;
import com.jalnoren.world.business.base.module.member.MemberPao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import com.jalnoren.world.component.util.base.sound.KidsSoundUtil;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The remove-ads offer (RemoveAdPopActivity, declared in the manifest; RemoveAdPopup.showRemoveAd starts it). */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RemoveAdPopActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** Started by its intent, the offer shows its buy button; a tap (its click sound and the parents' help voice) opens the parents' gate first (world VerifyPao, on the running gate) and buys nothing: ads stay. */
    @Test public void removeAdOfferShowsAndBillingStaysUnpaid() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.jalnoren.plugin.subscribe.view.RemoveAdPopActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:1000", false);
        assertEquals("RemoveAdPopActivity", app.foreground().getClass().getSimpleName());
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Remove ads")));
        AtomicInteger sounds = new AtomicInteger();
        KidsSoundUtil.INSTANCE.addOnGlobalListener(sounds::incrementAndGet);
        app.steps("click:ad_message_text;wait:2000", false);
        assertEquals("VerifyActivity", app.foreground().getClass().getSimpleName());
        // The tap's click sound and the parents' help voice (plugin-base sounds play while a page is open).
        assertEquals(2, sounds.get());
        assertFalse(GooglePayPao.isPurchased());
        assertFalse(MemberPao.isAdRemoved());
    }
}
