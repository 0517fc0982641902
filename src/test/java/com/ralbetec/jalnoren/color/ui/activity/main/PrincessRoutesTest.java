package com.ralbetec.jalnoren.color.ui.activity.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpActivity;
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.LoopMainClassifyAdapter;
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity;
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivityTest.withLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The other princess routes (PaintRouteTable), each in the link the host opens the colour part with, as
 * ColorMainActivityTest opens it (":graft_main"; a class of its own: the colour part's activity stack is bound to the
 * first application of the JVM).
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PrincessRoutesTest {

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /**
     * openMainTab selects the named category tab in the home that is up (the stand-in has one category, which the tab
     * row loops, so tab 1 is the next place); openPersonal opens the named user's page; openModelDiyDressUp the model's
     * dress-up on the host's princess pack; openFollow the user's follow/fans list on the named tab (1: fans, the
     * stand-in's UserFollow/OtherFans).
     */
    @Test public void eachRouteEndsOnItsPage() throws Exception {
        AppDriver.princessPack();
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        View home = app.foreground().getWindow().getDecorView();
        LoopMainClassifyAdapter tabs = (LoopMainClassifyAdapter) ((RecyclerView) app.find(home, "theme_classify_rv")).getAdapter();
        int selected = tabs.getSelectionPosition();
        app.launch(withLink("jalnoren://princess/openMainTab?{\"tabIndex\":\"1\"}"));
        app.steps("wait:6000", false);
        assertEquals(selected + 1, tabs.getSelectionPosition());
        assertEquals(selected + 1, ((ViewPager2) app.find(home, "theme_vp")).getCurrentItem());

        app.launch(withLink("jalnoren://princess/openPersonal?{\"openId\":\"dev-300001\"}"));
        app.steps("wait:6000", true);
        assertEquals(ColorPersonalActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Painter"));

        app.launch(withLink("jalnoren://princess/openModelDiyDressUp?{\"tabIndex\":0}"));
        app.steps("wait:6000", true);
        assertEquals(ModelDressUpActivity.class, app.foreground().getClass());

        app.launch(withLink("jalnoren://princess/openFollow?{\"type\":1,\"uid\":300003}"));
        app.steps("wait:6000", true);
        assertEquals(CommunityUsersActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Anna"));
        // the device's user has no fans: its fans list shows the empty view (MyFansFragment, ContentLayoutTask 2)
        app.launch(withLink("jalnoren://princess/openFollow?{\"type\":1,\"uid\":300002}"));
        app.steps("wait:6000", true);
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "No fans yet"));
    }
}
