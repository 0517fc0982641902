package com.ralbetec.jalnoren.color.ui.popup;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;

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
import static org.junit.Assert.assertNotEquals;

/**
 * The colour rate popup (as RatePopupBuilder builds it on the colour home, in ":graft_main"): five stars go
 * through /Color_ObdeTro/ObdeTro to the host's Google review plugin, which asks for the review flow and keeps
 * that it asked; fewer than four stars only close.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RatePopupTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /**
     * Star counts are 1-based, so row stars - 1 is tapped; five stars taps position 4. The
     * one-second wait lets the popup lay out its rows, since findViewHolderForAdapterPosition
     * gives null for a row not yet laid out.
     */
    private static void tapStar(AppDriver app, int stars) throws Exception {
        Activity home = app.foreground();
        RatePopup popup = AppDriver.onMain(() -> {
            RatePopup p = new RatePopup(home);
            p.show();
            return p;
        });
        app.steps("wait:1000", false);
        RecyclerView list = popup.starList;
        AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(stars - 1).itemView.performClick());
        app.steps("wait:1000", false);
    }

    @Test public void fiveStarsAskTheHostReviewFlowAndThreeOnlyClose() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(new Intent().setClassName(PACKAGE, ColorMainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:3000", false);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        // Three stars are tapped first, while the flag is still unset, so the check after it is
        // not masked by the five-star tap.
        tapStar(app, 3);
        // Passes when the value is absent or false; only TRUE fails.
        assertNotEquals(Boolean.TRUE, KidsSpUtil.get(SpKey.ObdeTro));
        tapStar(app, 5);
        assertEquals(Boolean.TRUE, KidsSpUtil.get(SpKey.ObdeTro));
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
    }
}
