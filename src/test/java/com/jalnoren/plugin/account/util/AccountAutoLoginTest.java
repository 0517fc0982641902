package com.jalnoren.plugin.account.util;

import com.jalnoren.plugin.account.ui.activity.LoginActivity;
import com.jalnoren.plugins.pao.AccountPao;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Auto-login from the home (J4): a stored login the account server no longer takes, last renewed over a month ago, is dropped;
 * the login page opens on its choose popup, from which the user signs up. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountAutoLoginTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void staleLoginIsDroppedAndTheLoginPageOpens() throws Exception {
        // Stored by AccountManager.saveUserBean on a run 40 days ago (before the app's process starts).
        MMKV.initialize(System.getProperty("java.io.tmpdir") + "/mmkv", libName -> { });
        MMKV sp = MMKV.mmkvWithID("KidsSP_Account", MMKV.MULTI_PROCESS_MODE);
        sp.encode("UserBean", "{\"accountID\":100042,\"email\":\"old@example.com\",\"loginCode\":\"gone\"}");
        sp.encode("LoginTimestamp", System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertFalse(AccountPao.isLogin());
        assertEquals(LoginActivity.class, app.foreground().getClass());
        // toLogin() opens page type 1, LoginChoosePopup; its register button opens the register page, which signs up.
        app.steps("click:register_tv;wait:1500;type:email_et=new@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000", false);
        assertTrue(AccountPao.isLogin());
    }
}
