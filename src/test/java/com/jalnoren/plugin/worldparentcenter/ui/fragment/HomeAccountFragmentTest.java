package com.jalnoren.plugin.worldparentcenter.ui.fragment;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The parent centre's account tab: a signed-up parent restores purchases (the store cannot be reached here: the popup
 * says so, and the parent stays unpaid), changes the password (the forgot popup in modify mode) and logs in with the new one.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeAccountFragmentTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void accountTabChangesThePassword() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:3000;click:rb_account;wait:1000;"
                + "click:un_login_register_tv;wait:1500;type:email_et=dad@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000;click:btn_tv;wait:1500", false);
        assertTrue(AccountPao.isLogin());
        app.steps("click:login_bing_tv;wait:2000", false);
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Could not connect to Google Play")));
        assertFalse(AccountPao.isVip());
        app.steps("click:confirm_tv;wait:500;click:password_modify_layout;wait:1500;type:code_et=123456;type:password_et=new45678;"
                + "type:password_confirm_et=new45678;click:confirm_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
        // The reset-complete popup closed, the tab's own log-out (confirmed) and log-in buttons: the password page opens
        // from the parent centre.
        app.steps("click:confirm_tv;wait:500;click:logout_layout;wait:500;click:confirm_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        app.steps("click:un_login_btn_tv;wait:1500;type:email_et=dad@example.com;type:password_et=abcd1234;click:btn_tv;wait:3000", false);
        assertFalse(AccountPao.isLogin());
        app.steps("type:password_et=new45678;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
    }
}
