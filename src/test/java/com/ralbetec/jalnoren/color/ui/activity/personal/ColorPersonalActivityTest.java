package com.ralbetec.jalnoren.color.ui.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;

import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.creation.ColorCreationActivity;
import com.ralbetec.jalnoren.color.ui.activity.creation.CreationOpenParam;
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragmentTest;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.CommunityContentFragment;
import com.ralbetec.jalnoren.color.data.state.FollowUserListUiState;
import com.ralbetec.jalnoren.color.data.state.ListErrorState;
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity;
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersViewModel;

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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The graft host opens the colouring part (":graft_main", as GraftLoadingActivityTest); a community card opens a
 * creation, whose author name opens the author's personal page (ColorPersonalActivity): it shows their name and id
 * and lists their creations (stand-in BabyColour/Paint/UserPaints); their fans count opens their fans list, where a fan's
 * follow button follows the fan and the row shows it, and their avatar (they wear a pendant) the avatar popup, the dress-up
 * icon the dress-up mall; their follow button follows them, kept when the page is opened again. A feed card's author
 * name opens the author's page too.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorPersonalActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void theAuthorsNameOpensTheirPageItsFansCountTheirFansItsFollowButtonFollowsAndTheirAvatarItsPopup() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:4000", false);
        // a community card opens the creation (ThemeHelper.openCreationPage puts CreationOpenParam in the intent)
        Intent intent = new Intent().setClassName(PACKAGE, ColorCreationActivity.class.getName());
        CreationOpenParam.CREATOR.newBuilder().withCreationId("800001").withThemeId("7001").withCategoryId(2)
                .withSource("首页-社区页").withLikeNum(3).build().setupIntent(intent);
        app.launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:4000;click:subtitle_text;wait:4000", false);
        assertEquals(ColorPersonalActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        assertEquals("Painter", ((TextView) app.find(decor, "tv_nickname")).getText().toString());
        assertEquals("300001", ((TextView) app.find(decor, "tv_user_id")).getText().toString());
        assertEquals("1", ((TextView) app.find(decor, "tv_fans_count")).getText().toString());
        assertTrue(app.find(decor, "coordinatorLayout").getHeight() > 0); // the body is laid out under the top spacer
        RecyclerView paints = (RecyclerView) app.find(decor, "paint_list");
        assertEquals(1, paints.getAdapter().getItemCount());
        // the dress-up icon opens the dress-up mall (ColorPersonalActivityAvatarWidgetMallClickListener)
        app.steps("click:iv_mall;wait:3000", false);
        assertEquals(DressUpMallActivity.class, app.foreground().getClass());
        app.steps("back;wait:1000", false);
        // the fans count opens CommunityUsersActivity on its fans tab: the stand-in's BabyColour/UserFollow/OtherFans
        app.steps("click:v_fans;wait:3000", true);
        assertEquals(CommunityUsersActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Anna"));
        // a network change (NET_WIFI, CommunityUserEventHandler 1) loads a failed list again (the fans list, shown failed)
        CommunityUsersViewModel users = new ViewModelProvider((ViewModelStoreOwner) app.foreground()).get(CommunityUsersViewModel.class);
        AppDriver.onMain(() -> { users.getFansPageUiState().setValue(new ListErrorState("")); KidsRxBus.post(KidsEvent.NET_WIFI, true); return null; });
        app.steps("wait:2000", false);
        assertTrue(users.getFansPageUiState().getValue() instanceof FollowUserListUiState);
        // Anna's follow button follows her (UserFollow/FollowUser) and her row shows followed (FollowUserEvent)
        app.steps("click:iv_follow;wait:2000", false);
        assertTrue(app.find(app.foreground().getWindow().getDecorView(), "iv_follow").isSelected());
        // back on the page, the follow button follows 300001 (BabyColour/UserFollow/FollowUser) and shows followed; the
        // page opened again from the creation's author name still shows it, the device's user counted among the fans
        app.steps("back;wait:1000;click:iv_follow;wait:3000", false);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/BabyColour/UserFollow/FollowUser")));
        assertEquals(R.drawable.color_ic_btn_un_follow, followImage(app));
        app.steps("back;wait:1000;click:subtitle_text;wait:4000", false);
        assertEquals(R.drawable.color_ic_btn_un_follow, followImage(app));
        assertEquals("2", ((TextView) app.find(app.foreground().getWindow().getDecorView(), "tv_fans_count")).getText().toString());
        // the avatar of a user who wears a pendant opens the avatar popup (UserAvatarPopup)
        app.steps("click:avatarView;wait:1000", true);
        assertEquals(ColorPersonalActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "popup_content_layout"));
    }

    /** A feed card's author name (DiyTabOpenTask 0, which reached no owner) opens the author's personal page. */
    @Test public void aFeedCardsAuthorNameOpensTheirPage() throws Exception {
        AppDriver app = new AppDriver();
        CommunityContentFragment feed = ColorMainCommunityFragmentTest.openFeed(app);
        AppDriver.onMain(() -> app.find(feed.getThemeRecyclerView().findViewHolderForAdapterPosition(0).itemView, "tv_name").performClick());
        app.steps("wait:4000", false);
        assertEquals(ColorPersonalActivity.class, app.foreground().getClass());
        assertEquals("300001", ((TextView) app.find(app.foreground().getWindow().getDecorView(), "tv_user_id")).getText().toString());
    }

    /** The own page with no creations shows the empty list's way home (ListEmptyHomeAction, which nothing handed on). */
    @Test public void theOwnPageWithNoCreationsLeadsHome() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:4000", false);
        Intent own = new Intent().setClassName(PACKAGE, ColorPersonalActivity.class.getName());
        OpenPersonalParam.CREATOR.newBuilder().withDeviceId("dev-300002").withIsSelfCreation(true).withSource("社区").build().setupIntent(own);
        app.launch(own.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:4000", false);
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "No paintings yet"));
        app.steps("click:iv_action;wait:2000", false);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
    }

    private static int followImage(AppDriver app) {
        ImageView follow = (ImageView) app.find(app.foreground().getWindow().getDecorView(), "iv_follow");
        return shadowOf(follow.getDrawable()).getCreatedFromResId();
    }
}
