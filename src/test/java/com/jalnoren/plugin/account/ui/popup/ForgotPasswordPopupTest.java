package com.jalnoren.plugin.account.ui.popup;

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
import static org.junit.Assert.assertTrue;

/** Forgotten password (J4): the password login page's "forgot" link resets the password at the account server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ForgotPasswordPopupTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void resetPasswordLogsInWithTheNewOne() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { AccountPao.toRegister(); return null; });
        app.steps("wait:1500;type:email_et=mum@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000;click:btn_tv;wait:1000", false);
        AppDriver.onMain(() -> { AccountPao.logout(); return null; });
        app.steps("wait:3000", false);

        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=mum@example.com;click:forgot_tv;wait:1500;type:code_et=123456;"
                + "type:password_et=new45678;type:password_confirm_et=new45678;click:confirm_tv;wait:4000", false);
        assertFalse(AccountPao.isLogin());

        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=mum@example.com;type:password_et=abcd1234;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        app.steps("type:password_et=new45678;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
        assertEquals("mum@example.com", AccountPao.getUserBean().getEmail());
    }
}
