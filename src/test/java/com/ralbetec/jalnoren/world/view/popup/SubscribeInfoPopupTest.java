/*
 * Checks the membership popup that a VIP account gets from the home's HomeVipMenu. A new account
 * is registered through the register screens and must come out logged in but not VIP.
 * StandInServer then grants that email a membership ending 30 days from now. Logging out and back
 * in by password lets the app read the new state, which must now be VIP. Tapping the VIP button
 * must show the subscribed text, a Renew entry and the granted end date, and closing the popup
 * must remove the date.
 */
package com.ralbetec.jalnoren.world.view.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.DateUtil;
import com.ralbetec.jalnoren.world.view.home.HomeVipMenu;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A member's VIP button: an account the server names VIP (a test's grant) logs in; the home's button shows its membership. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SubscribeInfoPopupTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void memberSeesMembershipAndClosesIt() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { AccountPao.toRegister(); return null; });
        // Steps are split on ';'. The type steps fill the form fields by id name, confirm_tv
        // submits, and btn_tv is clicked after a 4 s wait.
        app.steps("wait:1500;type:email_et=mum@example.com;type:code_et=123456;type:password_et=abcd1234;"
                + "type:password_confirm_et=abcd1234;click:confirm_tv;wait:4000;click:btn_tv;wait:1000", false);
        assertTrue(AccountPao.isLogin());
        assertFalse(AccountPao.isVip());
        // The account server now holds a membership for the account; the app learns it at the next log-in.
        long end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        StandInServer.grantVip("mum@example.com", end);
        // The logout and the 3 s wait come before the login page opens, so the grant is only read
        // at the new log-in.
        AppDriver.onMain(() -> { AccountPao.logout(); return null; });
        app.steps("wait:3000", false);
        AppDriver.onMain(() -> { AccountPao.toLoginByPassword(null); return null; });
        app.steps("wait:1500;type:email_et=mum@example.com;type:password_et=abcd1234;click:btn_tv;wait:4000", false);
        assertTrue(AccountPao.isVip());

        // The first HomeVipMenu in depth-first order is taken. If none is found, vip is null and
        // the method reference on the next line throws.
        View vip = AppDriver.onMain(() -> find(app.foreground().getWindow().getDecorView(), HomeVipMenu.class));
        AppDriver.onMain(vip::performClick);
        app.steps("wait:1000", false);
        View root = AppDriver.onMain(() -> app.foreground().getWindow().getDecorView());
        // AppDriver.find matches a visible view by id name, exact text or class simple name, so
        // these look for views with exactly those texts.
        assertNotNull(AppDriver.onMain(() -> app.find(root, "You are already subscribed")));
        assertNotNull(AppDriver.onMain(() -> app.find(root, "Renew")));
        TextView expire = AppDriver.onMain(() -> (TextView) app.find(root, "expire_tv"));
        // The expected string is built from the same end time with DateUtil, so it matches only if
        // the popup shows that end date as yyyy-MM-dd.
        assertEquals(DateUtil.getDateStr(end, "yyyy-MM-dd"), expire.getText().toString());
        app.steps("click:close_iv;wait:1000", false);
        // root is the window taken before closing, and find skips views that are not VISIBLE. Null
        // therefore means expire_tv is gone or hidden there.
        assertNull(AppDriver.onMain(() -> app.find(root, "expire_tv")));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
