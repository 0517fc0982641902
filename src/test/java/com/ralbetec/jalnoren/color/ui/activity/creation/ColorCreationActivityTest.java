package com.ralbetec.jalnoren.color.ui.activity.creation;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragmentTest;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.CommunityContentFragment;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Creation detail: the colour home's community feed card (creation 800001) opens ColorCreationActivity with the
 * creation's id (ThemeHelper.openCreationPage puts CreationOpenParam in the intent);
 * the page loads the picture and the detail from /BabyColour/Paint/Detail (stand-in: color-paint-detail.json) and
 * shows the author's name and id, and the likers.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorCreationActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void aFeedCardShowsItsCreationsAuthorAndLikers() throws Exception {
        AppDriver app = new AppDriver();
        CommunityContentFragment feed = ColorMainCommunityFragmentTest.openFeed(app);
        AppDriver.onMain(() -> feed.getThemeRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:4000", true);
        assertEquals(ColorCreationActivity.class, app.foreground().getClass());
        assertFalse(app.foreground().isFinishing());
        View decor = app.foreground().getWindow().getDecorView();
        assertEquals("Painter", ((TextView) app.find(decor, "subtitle_text")).getText().toString());
        assertEquals("300001", ((TextView) app.find(decor, "desc_text")).getText().toString());
        assertEquals(View.VISIBLE, app.find(decor, "avatar_layout_friend").getVisibility());
    }
}
