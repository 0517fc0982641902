package com.ralbetec.jalnoren.color.ui.activity.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner;
import com.jalnoren.color.managers.UserManager;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.api.CommunityRequestManager;
import com.ralbetec.jalnoren.color.data.event.BatchCreationPublishEvent;
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem;
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor;
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity;
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam;
import com.ralbetec.jalnoren.color.ui.popup.PaintExitPublishPopup;
import com.ralbetec.jalnoren.color.util.CommunityHelper;
import java.util.Arrays;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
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
 * The colour home's community tab (hidden in graft mode, tapped as on the princess app) lists the feed: the stand-in's
 * BabyColour/Paint/AllList creations 800001–800003 in the shown category's page; tapping its follows tab turns the pager to it;
 * a publish (batch, or single through the exit popup) and the follows page's go button turn it too; its header shows the user's avatar;
 * the header's message dot and the follows tab's dot follow the stand-in's HasNew answers, the message page lists the like.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorMainCommunityFragmentTest {
    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void communityTabListsTheFeed() throws Exception {
        AppDriver app = new AppDriver();
        CommunityContentFragment page = openFeed(app);
        assertNotNull(page);
        assertEquals(3, (int) AppDriver.onMain(() -> page.getThemeRecyclerView().getAdapter().getItemCount()));
        assertNotNull(openFollows(app));
    }

    /** A batch publish (categories 0 and 1) turns to its categories' first tab (Animals, 0); the empty follows page's
     *  go button (SWITCH_COMMUNITY_MAIN) turns back to the default tab (1). */
    @Test public void aPublishTurnsToItsCategoryAndTheFollowsGoButtonBackToTheMainTab() throws Exception {
        AppDriver app = new AppDriver();
        View root = openCommunity(app);
        ViewPager2 pages = root.findViewById(R.id.theme_vp);
        AppDriver.onMain(() -> { KidsRxBus.register(new BatchCreationPublishEvent(Arrays.asList(0, 1))); return null; });
        app.steps("wait:2000", false);
        assertEquals(0, (int) AppDriver.onMain(pages::getCurrentItem));
        FollowContentFragment follows = openFollows(app);
        AppDriver.onMain(() -> follows.requireView().findViewById(R.id.iv_action).performClick());
        app.steps("wait:2000", false);
        assertEquals(1, (int) AppDriver.onMain(pages::getCurrentItem));
    }

    /** A painting of picture 7001 (Animals) published through the paint screen's exit popup turns to its category's tab (0). */
    @Test public void aSinglePublishTurnsToItsCategory() throws Exception {
        AppDriver app = new AppDriver();
        View root = openCommunity(app);
        ViewPager2 pages = root.findViewById(R.id.theme_vp);
        FragmentActivity home = (FragmentActivity) app.foreground();
        Bitmap painting = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppDriver.onMain(() -> { new PaintExitPublishPopup(home, LifecycleOwnerKt.getLifecycleScope(home), "7001", "draw-2", painting, false).show(); return null; });
        app.steps("wait:1000;click:publishButton", false);
        app.until(() -> AppDriver.onMain(pages::getCurrentItem) == 0, 30000); // uploaded and published, then the tab turns
        assertEquals(0, (int) AppDriver.onMain(pages::getCurrentItem));
    }

    /** The header shows the user's avatar once it changes (as the edit-profile popup and the dress-up mall set it), and the tabs take the window's bottom inset. */
    @Test public void theHeaderShowsTheUsersAvatarAndTheTabsTakeTheInsets() throws Exception {
        AppDriver app = new AppDriver();
        View root = openCommunity(app);
        View avatar = root.findViewById(R.id.iv_avatar);
        AppDriver.onMain(() -> { UserManager.setAvatar(1003); return null; });
        app.steps("wait:1000", false);
        assertTrue(String.valueOf(avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("avatar_1003.png"));
        View tabs = root.findViewById(R.id.classify_rv);
        AppDriver.onMain(() -> { WindowInsetsOwner.Companion.getOwner((FragmentActivity) app.foreground()).getInsetsLiveData().setValue(Insets.of(0, 0, 0, 30)); return null; });
        assertEquals(30, ((ViewGroup.MarginLayoutParams) tabs.getLayoutParams()).bottomMargin);
    }

    /**
     * The header's message dot follows the stand-in's BabyColour/Message/HasNew: a like that the user's published creation
     * got is a new message when the author's page asks for them (forced).
     */
    @Test public void theHeaderDotShowsANewMessage() throws Exception {
        AppDriver app = new AppDriver();
        View root = openCommunity(app);
        FragmentActivity home = (FragmentActivity) app.foreground();
        Bitmap painting = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Deferred<?> published = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(home), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, c) -> CommunityHelper.INSTANCE.publishCreation(home, "draw-1", "7001", false, painting, c));
        app.until(published::isCompleted, 30000); // the STS token, the upload and the publish, one after another
        String id = ((ColorCommunityItem) published.getCompleted()).getCreationId();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> CommunityRequestManager.INSTANCE.creationLike(id, true, false, c));
        Intent author = new Intent().setClassName(home, ColorPersonalActivity.class.getName());
        OpenPersonalParam.CREATOR.newBuilder().withDeviceId("dev-300001").withIsSelfCreation(false).withSource("作品详情").build().setupIntent(author);
        app.launch(author);
        app.steps("wait:4000;back", false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_red_dot).getVisibility());
        // the user's own page's message button lists that like (Message/All)
        Intent own = new Intent().setClassName(home, ColorPersonalActivity.class.getName());
        OpenPersonalParam.CREATOR.newBuilder().withDeviceId("dev-300002").withIsSelfCreation(true).withSource("社区").build().setupIntent(own);
        app.launch(own);
        app.steps("wait:4000;click:messageFloating;wait:3000", false);
        RecyclerView messages = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv_messages");
        assertEquals(1, (int) AppDriver.onMain(() -> messages.getAdapter().getItemCount()));
    }

    /**
     * The follows tab's dot follows the stand-in's BabyColour/UserFollow/HasNew, asked when the community comes back: a
     * followed user's creation (800001) newer than the last ask (stored as an earlier time) shows it on the tab.
     */
    @Test public void theFollowsTabDotShowsAFollowedUsersNewCreation() throws Exception {
        AppDriver app = new AppDriver();
        View root = openCommunity(app);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> CommunityRequestManager.INSTANCE.followUser(300001, c));
        KidsSpUtil.putValue(SpKeyColor.LastRequestFollowMills, 1700000000000L);
        app.awayAndBack(() -> {}, 4000);
        RecyclerView tabs = root.findViewById(R.id.classify_rv);
        AppDriver.onMain(() -> { tabs.scrollToPosition(2); return null; });
        app.steps("wait:2000", false);
        int dot = AppDriver.onMain(() -> tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.messageRedDot).getVisibility());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> CommunityRequestManager.INSTANCE.unFollowUser(300001, c));
        assertEquals(View.VISIBLE, dot);
    }

    /** Taps the community's last tab (follows); the pager turns to it. Answers the follows page. */
    public static FollowContentFragment openFollows(AppDriver app) throws Exception {
        FragmentManager fm = ((FragmentActivity) app.foreground()).getSupportFragmentManager();
        View root = AppDriver.onMain(() -> find(fm, ColorMainCommunityFragment.class).requireView());
        RecyclerView tabs = root.findViewById(R.id.classify_rv);
        ViewPager2 pages = root.findViewById(R.id.theme_vp);
        int last = AppDriver.onMain(() -> { tabs.scrollToPosition(tabs.getAdapter().getItemCount() - 1); return tabs.getAdapter().getItemCount() - 1; });
        app.steps("wait:1000", false);
        AppDriver.onMain(() -> tabs.findViewHolderForAdapterPosition(last).itemView.performClick());
        app.steps("wait:4000", false);
        assertEquals(last, (int) AppDriver.onMain(pages::getCurrentItem));
        return AppDriver.onMain(() -> find(fm, FollowContentFragment.class));
    }

    /** Opens the community tab (its feed shown); answers the community fragment's view. */
    static View openCommunity(AppDriver app) throws Exception {
        openFeed(app);
        return AppDriver.onMain(() -> find(((FragmentActivity) app.foreground()).getSupportFragmentManager(), ColorMainCommunityFragment.class).requireView());
    }

    /** Opens the colour home through the graft host and taps its community tab; answers the shown feed page. */
    public static CommunityContentFragment openFeed(AppDriver app) throws Exception {
        app.launchColourPart().steps("wait:6000", false);
        ViewGroup tabs = app.foreground().findViewById(R.id.bottom_navigation_bar_layout);
        AppDriver.onMain(() -> tabs.getChildAt(1).performClick());
        app.steps("wait:4000", false);
        return AppDriver.onMain(() -> find(((FragmentActivity) app.foreground()).getSupportFragmentManager(), CommunityContentFragment.class));
    }

    /** The resumed page of that class (a category's feed, or the follows tab's FollowContentFragment). */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }
}
