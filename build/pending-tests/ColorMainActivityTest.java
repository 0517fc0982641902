package com.ralbetec.jalnoren.color.ui.activity.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
 * The colouring home (started as the graft host would, in :graft_main) shows the stand-in's categories
 * (PageCenter/PageData, or the bundled default page) and their pictures; the paid picture (7002) asks to
 * subscribe and does not open the paint screen (billing answers unpaid).
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorMainActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeShowsCategoriesAndPicturesAndAPaidPictureStaysLocked() throws Exception {
        AppDriver app = new AppDriver().start().steps(
                "wait:8000;intent:activity:com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;wait:6000", true);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        RecyclerView classify = (RecyclerView) app.find(decor, "theme_classify_rv");
        assertTrue(classify.getAdapter().getItemCount() > 0);
        ViewPager2 pages = (ViewPager2) app.find(decor, "theme_vp");
        RecyclerView pictures = AppDriver.onMain(() -> (RecyclerView) app.find(pages, "theme_rv"));
        assertNotNull(pictures);
        assertTrue(pictures.getAdapter().getItemCount() >= 2);
        AppDriver.onMain(() -> pictures.findViewHolderForAdapterPosition(1).itemView.performClick());
        app.steps("wait:2000", true);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
    }
}
