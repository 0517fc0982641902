/*
 * Seeds the UMP consent state as required before start, then answers the splash's adult check
 * twice by tapping number keys. A birth year five years before the current one keeps the app on
 * SplashAct. 1980 lets it go on to the form and Main.
 */
package com.jalnoren.plugin.ump;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Where consent is required, the adult check comes first: a birth year under the age limit is refused, an adult's passes on to the form and the home. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "de-rDE")
public class UmpVerifyPopupTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void adultCheckRefusesAChildsYear() throws Exception {
        // commit writes synchronously, so the required status is stored before the driver starts
        // the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent_state", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", ConsentInformation.ConsentStatus.REQUIRED).commit();
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        UmpTest.videoSurfaceCreated(app);
        app.steps("wait:2000", true);
        // year() ends its script with a separator, so the appended wait:2000 follows directly;
        // five years back from the current year is under the limit.
        app.steps(year(Calendar.getInstance().get(Calendar.YEAR) - 5) + "wait:2000", true);
        assertEquals(SplashAct.class, app.foreground().getClass());
        // 1980 passes the check, and the longer wait covers the form and the way to the home.
        app.steps(year(1980) + "wait:5000", true);
        assertEquals(Main.class, app.foreground().getClass());
    }

    /**
     * Turns a year into one tap per digit: 1980 gives click:layout_number_one;wait:600; followed
     * by the same for nine, eight and zero.
     */
    private static String year(int year) {
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        StringBuilder steps = new StringBuilder();
        // c - '0' maps a digit character to its index in names, for example '9' to 9, then nine.
        for (char c : String.valueOf(year).toCharArray()) steps.append("click:layout_number_").append(names[c - '0']).append(";wait:600;");
        return steps.toString();
    }
}
