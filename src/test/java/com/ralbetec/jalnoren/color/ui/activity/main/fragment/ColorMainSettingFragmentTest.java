package com.ralbetec.jalnoren.color.ui.activity.main.fragment;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalnoren.color.managers.UserManager;
import com.jalnoren.plugin.color.R;
import com.jalnoren.plugin.webview.activity.CommonWebViewActivity;
import com.jalnoren.service.coloring.api.playgames.GooglePlayGamesPao;
import com.jalnoren.service.coloring.api.playgames.IGooglePlayGames;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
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
 * The colour settings page's contact row asks the parental gate first (/Color_GoogleVerify/Verify, the host's gate);
 * a grown-up's year opens the contact page through /Color_WebView/WebView (the host's browser screen).
 * In graft mode the tab bar is hidden, so the test taps its settings tab as a finger would on the princess app.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorMainSettingFragmentTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void contactRowAsksTheGateThenOpensTheContactPage() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        ViewGroup tabs = app.foreground().findViewById(R.id.bottom_navigation_bar_layout);
        AppDriver.onMain(() -> tabs.getChildAt(tabs.getChildCount() - 1).performClick());
        app.steps("wait:2000", false);
        // the version row shows the manifest's versionName
        Activity home = app.foreground();
        assertEquals("v" + home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName,
                ((TextView) app.find(home.getWindow().getDecorView(), "version_tv")).getText().toString());
        app.steps("click:setting_contact;wait:1000", false);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        app.steps("click:layout_number_one;click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:2000", false);
        assertEquals(CommonWebViewActivity.class, app.foreground().getClass());
        assertEquals("https://cdn.kidsapp.example/customer/v2", app.foreground().getIntent().getStringExtra(CommonWebViewActivity.EXTRA_URL));
    }

    /** The nickname row's popup sends the typed name to the colour server (BabyColour/User/SetInfo); the row then shows it,
     *  and the colour part opened again still has it from the server. */
    @Test public void nicknamePopupKeepsTheTypedName() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        ViewGroup tabs = app.foreground().findViewById(R.id.bottom_navigation_bar_layout);
        AppDriver.onMain(() -> tabs.getChildAt(tabs.getChildCount() - 1).performClick());
        app.steps("wait:2000;click:tv_nickname;wait:1000;type:et_input=Anna;click:iv_done;wait:3000", true);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/BabyColour/User/SetInfo")));
        assertEquals("Anna", UserManager.getNickname());
        assertEquals("Anna", ((TextView) app.find(app.foreground().getWindow().getDecorView(), "tv_nickname")).getText().toString());
        // the colour part closed (its home finishes) and opened again asks the server for its user
        // (BabyColour/User/GetInfo), which keeps the name
        Activity home = app.foreground();
        AppDriver.onMain(() -> { home.finish(); return null; });
        int asked = StandInServer.received().size();
        app.launchColourPart().steps("wait:6000", false);
        assertTrue(StandInServer.received().subList(asked, StandInServer.received().size()).stream().anyMatch(p -> p.endsWith("/BabyColour/User/GetInfo")));
        assertEquals("Anna", UserManager.getNickname());
    }

    /** The agreement row opens the host's service agreement page (no gate, as in the host; the privacy row its privacy page);
     *  before it, the Play Games sign-in button asks the home's Play Games bind. */
    @Test public void agreementRowOpensTheServiceAgreementPage() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        ViewGroup tabs = app.foreground().findViewById(R.id.bottom_navigation_bar_layout);
        AppDriver.onMain(() -> tabs.getChildAt(tabs.getChildCount() - 1).performClick());
        // the Play Games sign-in button (ActivityClickListener 10) asks the home's Play Games provider to bind (the host
        // has none: a recording one stands in)
        java.util.List<Activity> asked = new java.util.ArrayList<>();
        GooglePlayGamesPao.googlePlayGames = new IGooglePlayGames() {
            @Override public void init(android.content.Context context) {}
            @Override public void bindGooglePlayId(Activity activity, boolean notAutoCloseActivity) { asked.add(activity); }
            @Override public void showGooglePlayGamesBindPopup(Activity activity) {}
        };
        app.steps("wait:2000;click:img_google_sign;wait:1000", false);
        GooglePlayGamesPao.googlePlayGames = null;
        assertEquals(java.util.List.of(app.foreground()), asked);
        app.steps("click:agreement_tv;wait:1000", false);
        assertEquals("https://udb.kidsapp.example/H5/ServiceAgreement", app.foreground().getIntent().getStringExtra(CommonWebViewActivity.EXTRA_URL));
    }
}
