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
import org.robolectric.shadows.ShadowToast;

import com.jalnoren.color.analytics.point.ad.AioAdPoint;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragmentTest;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.CommunityContentFragment;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.FollowContentFragment;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Creation detail: the colour home's community feed card (creation 800001) opens ColorCreationActivity with the
 * creation's id (ThemeHelper.openCreationPage puts CreationOpenParam in the intent);
 * the page loads the picture and the detail from /BabyColour/Paint/Detail (stand-in: color-paint-detail.json, its follow flag kept) and
 * shows the author's name and id, and the likers; its like button likes it (Paint/Like), and the creation opened again counts
 * the like, as does the feed card beneath; its follow button follows the author (with its toast), which the creation opened again and the community's follows tab show (the
 * stand-in keeps follows and likes).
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
        assertEquals("3", ((TextView) app.find(decor, "tv_like_count")).getText().toString());
        // its like button likes it (Paint/Like); its follow button follows the author (FollowUser); the creation opened again
        // counts the like and shows the follow from the detail, and the community's follows tab (the last) lists the author
        // (LatestUpdateFollows) and their creation (FollowPaints)
        app.steps("click:like_view;wait:2000;click:share_image;wait:3000", false);
        assertTrue(ShadowToast.showedToast(app.foreground().getString(R.string.color_community_follow_success)));
        app.steps("back;wait:1000", false);
        // the feed card beneath took the like (CommunityLikeEvent): liked, with the count Paint/Like answered (the card
        // showed the feed's 3)
        View card = feed.getThemeRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(app.find(card, "iv_like").isSelected());
        assertEquals("4", ((TextView) app.find(card, "tv_num")).getText().toString());
        AppDriver.onMain(() -> feed.getThemeRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:4000", false);
        assertFalse(app.find(app.foreground().getWindow().getDecorView(), "share_image").isSelected());
        assertEquals("4", ((TextView) app.find(app.foreground().getWindow().getDecorView(), "tv_like_count")).getText().toString());
        app.steps("back;wait:1000", false);
        FollowContentFragment follows = ColorMainCommunityFragmentTest.openFollows(app);
        assertEquals(1, (int) AppDriver.onMain(() -> follows.getThemeRecyclerView().getAdapter().getItemCount()));
        assertEquals(View.VISIBLE, follows.requireView().findViewById(R.id.rv_follow_users).getVisibility());
    }

    /**
     * The "我也要画" button (edit_button, PaintClickListener): on the creation of a paid picture (800002 on 7002; billing
     * unpaid) it asks to subscribe (the member centre's purchase ask) and no editor opens.
     */
    @Test public void theDrawButtonAsksToSubscribeForALockedTheme() throws Exception {
        AppDriver app = new AppDriver();
        CommunityContentFragment feed = ColorMainCommunityFragmentTest.openFeed(app);
        assertEquals(3, (int) AppDriver.onMain(() -> feed.getThemeRecyclerView().getAdapter().getItemCount()));
        openCard(app, feed, 1);
        AioAdPoint.adLabel = "";
        app.steps("click:edit_button;wait:2000", true);
        assertEquals("Paint", AioAdPoint.adLabel);
        assertEquals(ColorCreationActivity.class, app.foreground().getClass());
    }

    /** Taps the feed's card at that position (scrolled to) and waits for its creation page. */
    private static void openCard(AppDriver app, CommunityContentFragment feed, int position) throws Exception {
        AppDriver.onMain(() -> { feed.getThemeRecyclerView().scrollToPosition(position); return null; });
        app.steps("wait:500", false);
        AppDriver.onMain(() -> feed.getThemeRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick());
        app.steps("wait:4000", false);
    }
}
