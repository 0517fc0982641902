package com.ralbetec.jalnoren.world.view.home;

import android.widget.ImageView;

import com.jalnoren.utils.imageloader.glide.pag.PagDrawable;
import com.jalnoren.world.component.util.image.glide.KidsImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libpag.PAGFile;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home shows its background picture (no config: the bundled one), and the items' pictures reach the world's KidsImageView through the app's Glide loader. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeBackgroundViewTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeShowsBackgroundAndItemPictures() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        ImageView bg = (ImageView) app.find(app.foreground().getWindow().getDecorView(), "home_bg");
        assertTrue(bg instanceof HomeBackgroundView);
        assertNotNull(bg.getDrawable());
        KidsImageView icon = (KidsImageView) app.find(app.foreground().getWindow().getDecorView(), "app_icon_imgview");
        assertNotNull(icon.drawable);
    }

    /** A PAG picture that Glide delivers to an item's picture reaches its PAG child, as one loaded from the assets does. */
    @Test public void aPagPictureFromGlideReachesThePagView() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        KidsImageView icon = (KidsImageView) app.find(app.foreground().getWindow().getDecorView(), "app_icon_imgview");
        AppDriver.onMain(() -> { icon.onResourceReady(new PagDrawable(PAGFile.Load(new byte[]{1})), null); return null; });
        app.steps("wait:500", false);
        assertEquals(1, icon.getPagView().numFrames());
    }
}
