package com.jalnoren.plugin.account.ui.activity;

import android.widget.TextView;

import com.jalnoren.plugins.pao.AccountPao;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

    /** Register, log out, then log in with the account: a wrong password is refused, the right one logs in; a forgotten password is reset (the page below says so). */
    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { AccountPao.toRegister(); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000;click:btn_tv;wait:1000", false);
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
        app.steps("wait:1500;type:email_et=kid@example.com;click:forgot_tv;wait:1500;type:code_et=123456;"
                + "type:password_et=new45678;type:password_confirm_et=new45678;click:confirm_tv;wait:4000", false);
        assertFalse(AccountPao.isLogin());
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Password reset complete")));
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=kid@example.com;type:password_et=abcd1234;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        app.steps("type:password_et=new45678;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
    }
}
