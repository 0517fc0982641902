package com.ralbetec.jalnoren.color.ui.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.creation.ColorCreationActivity;
import com.ralbetec.jalnoren.color.ui.activity.creation.CreationOpenParam;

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

/**
 * A creation's author name opens the author's personal page (ColorPersonalActivity, ":graft_main"), which shows
 * their name and id and lists their creations (stand-in BabyColour/Paint/UserPaints).
 * Waits here: the page's SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel, every served version built
 * on android.support) fails to inflate (NoClassDefFoundError android/support/v4/view/NestedScrollingChildHelper)
 * until the AAR is jetified in the build.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorPersonalActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void theAuthorsNameOpensTheirPageWithTheirCreations() throws Exception {
        AppDriver app = new AppDriver();
        Intent intent = new Intent().setClassName(PACKAGE, ColorCreationActivity.class.getName());
        CreationOpenParam.CREATOR.newBuilder().withCreationId("800001").withThemeId("7001").withCategoryId(2)
                .withSource("首页-社区页").withLikeNum(3).build().setupIntent(intent);
        app.launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:4000;click:subtitle_text;wait:4000", true);
        assertEquals(ColorPersonalActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        assertEquals("Painter", ((TextView) app.find(decor, "tv_nickname")).getText().toString());
        RecyclerView paints = (RecyclerView) app.find(decor, "paint_list");
        assertTrue(paints.getAdapter().getItemCount() >= 1);
    }
}
