package com.jalnoren.plugin.worldparentcenter.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The parent centre with the server's config (loaded by the base plugin at the start): the rate popup shows the
 * config's texts, and 1-3 stars turn it into the feedback page, whose text is sent; the contact tab lists the config's links.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ParentCenterConfigTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void ratePopupAndContactTabFollowTheConfig() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:3000", false);
        assertEquals(WorldParentCenterActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        assertEquals("Do you like the app?", ((TextView) app.find(decor, "rate_title_tv")).getText().toString());
        AppDriver.onMain(() -> ((ViewGroup) app.find(decor, "rate_star_rv")).getChildAt(1).performClick()); // two stars
        app.steps("wait:1000", false);
        assertNotNull(app.find(decor, "advice_et"));
        app.steps("type:advice_et=More puzzles please;click:advice_submit_tv;wait:2000", false);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("FeedBack/SetFeedBack"))); // sent
        app.steps("click:rb_contact;wait:1000", false);
        RecyclerView links = (RecyclerView) app.find(decor, "contact_rv");
        assertEquals(2, links.getAdapter().getItemCount()); // the config's site and e-mail
    }
}
