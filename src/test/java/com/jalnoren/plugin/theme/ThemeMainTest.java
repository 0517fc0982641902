/*
 * Opens the home, scrolls its main list to the theme column, taps that column's icon and checks
 * that ThemeMainActivity opens with a Puzzle entry. The scroll and the wait come before the
 * search, so the column is laid out and bound when it is looked for.
 */
package com.jalnoren.plugin.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.world.view.WorldThemeColumnView;
import com.jalnoren.plugin.theme.ui.ThemeMainActivity;
import standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import tools.AppDriver;

@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ThemeMainTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** The home's theme tile (the stand-in's ThemeArea) opens the theme page through /Plugin_Theme/Theme, which lists its area's games. */
    @Test public void homeThemeOpensThemePageWithItsList() throws Exception {
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> {
            RecyclerView rv = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv");
            // With n items the list scrolls to n - 2, the item before the last: with 10 items it
            // goes to position 8.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 2); // the theme column is before the courses, the last
            return null;
        });
        // The wait lets the scroll settle and the column bind before its views are searched.
        app.steps("wait:1000", false);
        // AppDriver.find locates the WorldThemeColumnView by class, then app.find looks for icon
        // inside it, so only that column's icon is tapped.
        AppDriver.onMain(() -> app.find(AppDriver.find(app.foreground().getWindow().getDecorView(), WorldThemeColumnView.class), "icon").performClick());
        app.steps("wait:3000", false);
        assertEquals(ThemeMainActivity.class, app.foreground().getClass());
        // The page must hold a view that app.find returns for Puzzle, the game listed in the
        // theme's area.
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
    }
}
