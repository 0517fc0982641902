/*
 * Drives the parent centre's settings tab, reached from a fresh app start through the settings
 * icon and the gate's number buttons. Two tests open the content-settings row on the age page and
 * pick an age. They check that UserManager.getAge() stores it ("2" for the preschool layout, "1"
 * for Baby) and that the app returns to the parent centre. The second test also checks that the
 * row's label shows the choice once the tab resumes. The third turns on the eye switch, then
 * checks that an EyeView is in the world home launched by intent and in its exit popup.
 */
package com.jalnoren.plugin.worldparentcenter.ui.activity;

import android.widget.TextView;

import com.jalnoren.managers.UserManager;
import com.jalnoren.world.business.base.util.eye.EyeView;
import com.ralbetec.jalnoren.world.view.popup.AppExitPopup;
import com.ralbetec.jalnoren.world.activity.SetAgeActivity;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The parent centre, reached through the parental gate: its settings page sets the child's age. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldParentCenterActivityTest {

    /**
     * Every test depends on the server's routes for config and sign-in calls, so they are set up
     * once before the class runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    /**
     * Stopping after the last test frees the server for the next test class.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void settingsTabSavesTheChildsAge() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:2000;click:rb_setting;wait:1000", false);
        assertEquals(WorldParentCenterActivity.class, app.foreground().getClass());
        // This precondition matters: if the age were already "2", the later equality would pass
        // without the click having done anything.
        assertNotEquals("2", UserManager.getAge());
        app.steps("click:pc_setting_content_settings;wait:1000", false);
        assertEquals(SetAgeActivity.class, app.foreground().getClass());
        // Choosing preschool both saves the age and closes the age page, which the next two
        // asserts check.
        app.steps("click:world_set_age_second_view_preschool_layout;wait:1000", false);
        assertEquals("2", UserManager.getAge());
        assertEquals(WorldParentCenterActivity.class, app.foreground().getClass());
    }

    /** Back on the parent centre after the age page, its settings row shows the chosen age (the tab reads it in onResume). */
    @Test
    public void contentSettingsRowShowsTheChosenAge() throws Exception {
        // The age option is named by its shown text, Baby, rather than by a view id.
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:2000;click:rb_setting;wait:1000;"
                + "click:pc_setting_content_settings;wait:1000;click:Baby;wait:1000", false);
        assertEquals("1", UserManager.getAge());
        assertEquals(WorldParentCenterActivity.class, app.foreground().getClass());
        // The label is read after returning, so it proves the tab refreshes on resume rather than
        // only when first built.
        assertEquals("Baby", AppDriver.onMain(() -> ((TextView) app.find(app.foreground().getWindow().getDecorView(),
                "content_settings_select")).getText().toString()));
    }

    /** The settings tab's eye-protect switch also covers the world base's pages and popups (the other home, its exit popup). */
    @Test
    public void eyeProtectSwitchCoversWorldPagesAndPopups() throws Exception {
        // After llEye is switched, the intent: step launches the world MainActivity by class name,
        // so the eye setting must reach a page outside the parent centre.
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:2000;click:rb_setting;wait:1000;"
                + "click:llEye;wait:300;intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:1000", false);
        // This find overload looks up a view by its type, EyeView, anywhere under the decor view.
        assertNotNull("eye view on the page", AppDriver.find(app.foreground().getWindow().getDecorView(), EyeView.class));
        app.steps("back;wait:300", false);
        // Back on the world home brings up the exit popup, which is reached through its Kotlin
        // companion's getInstance.
        AppExitPopup popup = AppExitPopup.Companion.getInstance();
        assertNotNull("exit popup", popup);
        // The popup's own root view is searched, because it is not part of the activity's decor
        // view.
        assertNotNull("eye view on the popup", AppDriver.onMain(() -> AppDriver.find(popup.getRootView(), EyeView.class)));
    }
}
