package com.ralbetec.jalnoren.color.ui.activity.diy;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
import static org.junit.Assert.assertTrue;

/**
 * DIY sticker paintings (started in the colour process as the home's DIY entry starts it): the page asks the
 * colour server for the "Sticker" route (PageCenter/PageData) and lists the sticker pictures it answers.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StickerPaintsActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void theStickerPicturesOfTheServerAreListed() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(new Intent().setClassName(PACKAGE, StickerPaintsActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:5000", true);
        assertEquals(StickerPaintsActivity.class, app.foreground().getClass());
        RecyclerView list = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv_local");
        assertTrue(((com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintsAdapter) list.getAdapter()).getItems().size() > 0);
    }
}
