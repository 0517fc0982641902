package com.jalnoren.plugin.account.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.UrlUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account (J4): the account plugin's pages against the server stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Register, log out, then log in with the account: a wrong password is refused, the right one logs in; a forgotten
     * password is reset; an account applied for deletion gets the frozen popup, whose withdraw page lets it log in again;
     * a login the server asks to confirm goes through the mailed code.
     */
    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { AccountPao.toRegister(); return null; });
        // A finger's tap at the centre of sign-up's Back is back on the log-in form, with the typed email.
        app.steps("wait:1500;type:email_et=kid@example.com", false);
        app.tapCentre("back_tv").steps("wait:1500", false);
        assertNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "code_et")));
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "forgot_tv")));
        AppDriver.onMain(() -> { AccountPao.toRegister(); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000", false);
        // The register's login event (page type 5) opens LoginSuccessPopup with the new account's email.
        TextView done = AppDriver.onMain(() -> (TextView) app.find(app.foreground().getWindow().getDecorView(), "email_tv"));
        assertEquals("kid@example.com", done.getText().toString());
        app.steps("click:btn_tv;wait:1000", false);
        assertTrue(AccountPao.isLogin());
        AppDriver.onMain(() -> { AccountPao.logout(); return null; });
        app.steps("wait:3000", false);
        assertFalse(AccountPao.isLogin());

        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:password_et=wrong1234;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        TextView tip = AppDriver.onMain(() -> (TextView) app.find(app.foreground().getWindow().getDecorView(), "tip_tv"));
        assertEquals("wrong account or password", tip.getText().toString());

        app.steps("type:password_et=abcd1234;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
        assertEquals("kid@example.com", AccountPao.getUserBean().getEmail());

        // Forgotten password: the login page's "forgot" link resets it at the account server (OAuthApi/ForgetPasswordByEmail);
        // the old password is then refused and the new one logs in.
        AppDriver.onMain(() -> { AccountPao.logout(); return null; });
        app.steps("wait:3000", false);
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;click:forgot_tv;wait:1500", false);
        // A finger's tap at the centre of its Back is back on the log-in form.
        app.tapCentre("back_tv").steps("wait:1500", false);
        assertNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "back_tv")));
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "forgot_tv")));
        app.steps("click:forgot_tv;wait:1500;type:code_et=123456;"
                + "type:password_et=new45678;type:password_confirm_et=new45678;click:confirm_tv;wait:4000", false);
        assertFalse(AccountPao.isLogin());
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Password reset complete")));
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:password_et=abcd1234;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        app.steps("type:password_et=new45678;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());

        // Frozen account: the account centre's deletion page (the test posts its form, as the page would) applies for
        // deletion; the login then answers "ApplyDelete" and AccountFrozenPopup shows; its withdraw button opens the
        // withdraw page, whose form withdraws it, and the login goes through.
        AppDriver.onMain(() -> { AccountPao.logout(); return null; });
        app.steps("wait:3000", false);
        String form = "email=kid%40example.com";
        assertEquals("Deletion applied for kid@example.com", post(UrlUtil.getDefaultDeleteAccount() + "?" + form, form));
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:password_et=new45678;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "The account kid@example.com is being deleted.")));
        app.steps("click:confirm_tv;wait:1000", false);
        String page = AppDriver.onMain(() -> shadowOf(web(app.foreground().getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals(UrlUtil.getDefaultWithdrawDeleteAccount() + "?email=kid@example.com", page);
        assertEquals("Deletion withdrawn for kid@example.com", post(page, form));
        app.steps("back;wait:1000", false);
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:password_et=new45678;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());

        // Code login: the server asks this account to confirm its password login by mail (the test's own call sets
        // that); the answer "CaptchaLogin" opens LoginCodePopup (page type 3), which asks the code; typed, it logs in.
        AppDriver.onMain(() -> { AccountPao.logout(); return null; });
        app.steps("wait:3000", false);
        StandInServer.askCode("kid@example.com");
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:password_et=new45678;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        app.steps("type:code_et=654321;click:confirm_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
    }

    /** A page's form submitted to its own address, through the stand-in as the app's requests go. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static WebView web(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return v instanceof WebView ? (WebView) v : null;
    }
}
