/*
 * Checks that tapping the home's HomeLogoView opens WorldAreaDataActivity. Once AppDriver reaches
 * the loaded home, a depth-first search of the foreground window finds the logo. Its click runs on
 * the main thread, and a 3 s driver wait lets the started activity come to the front before the
 * foreground class is compared. StandInServer runs for the whole class.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.view.View;
import android.view.ViewGroup;
import com.ralbetec.jalnoren.world.activity.area.WorldAreaDataActivity;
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

/** The home's logo follows the server config's logo link (indexLogoConfig: the stand-in's names area 101). */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeLogoViewTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void logoTapOpensTheConfigsLink() throws Exception {
        AppDriver app = new AppDriver().start().home();
        View logo = find(app.foreground().getWindow().getDecorView());
        assertNotNull(logo);
        AppDriver.onMain(logo::performClick);
        app.steps("wait:3000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
    }

    /**
     * Children are searched depth first in index order and the first match wins. With no
     * HomeLogoView in the tree the result is null, which the assertNotNull above catches. Unlike
     * AppDriver.find, it does not skip hidden views.
     */
    private static View find(View v) {
        if (v instanceof HomeLogoView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
