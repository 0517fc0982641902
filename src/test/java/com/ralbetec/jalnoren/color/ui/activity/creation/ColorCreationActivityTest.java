package com.ralbetec.jalnoren.color.ui.activity.creation;

import android.content.Intent;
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

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Creation detail (moves to src/test/java once ColorCreationActivity builds): a community card opens
 * ColorCreationActivity with the creation's id (ThemeHelper.openCreationPage puts CreationOpenParam in the intent);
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

    @Test public void aCreationShowsItsAuthorAndLikers() throws Exception {
        // started in the colour process (":graft_main"), as a community card starts it
        AppDriver app = new AppDriver();
        Intent intent = new Intent().setClassName(PACKAGE, ColorCreationActivity.class.getName());
        CreationOpenParam.CREATOR.newBuilder().withCreationId("800001").withThemeId("7001").withCategoryId(2)
                .withSource("首页-社区页").withLikeNum(3).build().setupIntent(intent);
        app.launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:4000", true);
        assertEquals(ColorCreationActivity.class, app.foreground().getClass());
        assertFalse(app.foreground().isFinishing());
        View decor = app.foreground().getWindow().getDecorView();
        assertEquals("Painter", ((TextView) app.find(decor, "subtitle_text")).getText().toString());
        assertEquals("300001", ((TextView) app.find(decor, "desc_text")).getText().toString());
        assertEquals(View.VISIBLE, app.find(decor, "avatar_layout_friend").getVisibility());
    }
}
