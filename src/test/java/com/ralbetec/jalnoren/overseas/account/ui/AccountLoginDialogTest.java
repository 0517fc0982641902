/*
 * Drives the overseas account UI against StandInServer inside a running app. Each test inits the
 * manager over the foreground activity and shows one of its dialogs on the main thread. The type
 * and click helpers then work the dialog's views. ShadowDialog.getLatestDialog returns the newest
 * dialog, so each step checks that dialog's class before using it. Steps that wait on the server
 * poll with app.until instead of fixed waits.
 */
package com.ralbetec.jalnoren.overseas.account.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback;
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager;
import com.ralbetec.jalnoren.overseas.account.ui.dialog.LoginDialog;
import com.ralbetec.jalnoren.overseas.account.ui.dialog.LoginSuccessDialog;
import com.ralbetec.jalnoren.overseas.account.ui.dialog.RegisterDialog;
import com.ralbetec.jalnoren.overseas.account.ui.dialog.RegisterVerifyEmailDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The overseas account (BBAccountOverseasManager): nothing in the running app calls its init (the running account is
 * AccountPlugin), so the test starts it over the home as a host would and opens its log-in dialog there, against the
 * server stand-in's accounts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AccountLoginDialogTest {

    /**
     * One server serves both tests; it is running before any app is started and is stopped after
     * the last test.
     */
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
     * A wrong password is refused (the dialog stays with the server's message, no one logged in); then sign-up from the
     * dialog, the mailed link's Continue logs the new account in and the caller hears success.
     */
    @Test
    public void wrongPasswordIsRefusedAndASignUpLogsIn() throws Exception {
        // Each test starts its own app and brings it to the home, so the manager is inited again
        // over a fresh foreground activity.
        AppDriver app = new AppDriver().start().home();
        List<String> answers = new ArrayList<>();
        // Init and the dialog are created on the main thread because they build views; the lambda
        // returns null only to satisfy onMain's return value.
        AppDriver.onMain(() -> {
            BBAccountOverseasManager.init(app.foreground());
            // The listener is set before show, and each callback appends one entry, so answers
            // shows both how many calls there were and which ones.
            BBAccountOverseasManager.getAccountUIImpl().login(app.foreground()).setListener(new RequestCallback<Object>() {
                @Override public void onSuccess(Object data) { answers.add("success"); }
                @Override public void onFail(String msg) { answers.add("fail " + msg); }
                @Override public void onCancel() { answers.add("cancel"); }
            }).show();
            return null;
        });
        // Gives the dialog time to show before getLatestDialog is read.
        app.steps("wait:500", false);
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(LoginDialog.class, login.getClass());
        type(app, login, "etEmail", "kid@example.com");
        type(app, login, "etPassword", "wrong1234");
        click(app, login, "tvLogin");
        // Polls for up to 15000 ms, reading the error text on the main thread, until the server's
        // refusal is shown.
        app.until(() -> "wrong account or password".equals(AppDriver.onMain(() ->
                ((TextView) app.find(login.getWindow().getDecorView(), "tvError")).getText().toString())), 15000);
        assertTrue(login.isShowing());
        assertFalse(AccountImplManager.INSTANCE.getData().isLogin());
        assertEquals("wrong account or password", ((TextView) app.find(login.getWindow().getDecorView(), "tvError")).getText().toString());
        // A refused password calls no callback: neither onFail nor onCancel is heard.
        assertTrue(answers.isEmpty());

        // The click helper waits 400 ms after clicking, so the latest dialog read next is the one
        // that this click opened.
        click(app, login, "tvLoginTip");
        Dialog register = ShadowDialog.getLatestDialog();
        assertEquals(RegisterDialog.class, register.getClass());
        type(app, register, "etEmail", "kid@example.com");
        type(app, register, "etPassword1", "abcd1234");
        type(app, register, "etPassword2", "abcd1234");
        click(app, register, "layoutCheckBox");
        click(app, register, "tvConfirm");
        app.until(() -> ShadowDialog.getLatestDialog() instanceof RegisterVerifyEmailDialog, 15000);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals(RegisterVerifyEmailDialog.class, verify.getClass());
        click(app, verify, "tvContinue");
        app.until(() -> ShadowDialog.getLatestDialog() instanceof LoginSuccessDialog, 15000);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals(LoginSuccessDialog.class, welcome.getClass());
        // The account is already logged in while the welcome dialog shows; the caller hears
        // success only after its confirm is clicked, and exactly once.
        assertTrue(AccountImplManager.INSTANCE.getData().isLogin());
        click(app, welcome, "tvConfirm");
        assertEquals("[success]", answers.toString());
    }

    /** Restoring purchases through the account finds none (billing has no receipt provider here): nothing is restored. */
    @Test
    public void restoreFindsNoPurchase() throws Exception {
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> {
            BBAccountOverseasManager.init(app.foreground());
            BBAccountOverseasManager.getAccountUIImpl().syncOrder(app.foreground()).show();
            return null;
        });
        // Waits for the restore request and its result dialog before the newest dialog is
        // inspected.
        app.steps("wait:1000", false);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("SyncOrderNoItemDialog", result.getClass().getSimpleName());
        assertEquals("No purchase to restore was found",
                ((TextView) app.find(result.getWindow().getDecorView(), "tvTitle")).getText().toString());
        // Accepts both a null receipt list and an empty one as "nothing restored".
        assertTrue(AccountImplManager.INSTANCE.getPurchaseBusiness().getActivityReceipts() == null
                || AccountImplManager.INSTANCE.getPurchaseBusiness().getActivityReceipts().isEmpty());
    }

    /**
     * The field id names a wrapper view; the EditText inside it is found by a second lookup for
     * "etInput".
     */
    private static void type(AppDriver app, Dialog dialog, String field, String text) throws Exception {
        AppDriver.onMain(() -> {
            ((EditText) app.find(app.find(dialog.getWindow().getDecorView(), field), "etInput")).setText(text);
            return null;
        });
    }

    /**
     * Fails with the view id and the dialog's class name instead of a NullPointerException when
     * the view is missing, then waits 400 ms so any dialog the click opens is showing.
     */
    private static void click(AppDriver app, Dialog dialog, String id) throws Exception {
        AppDriver.onMain(() -> {
            View view = app.find(dialog.getWindow().getDecorView(), id);
            if (view == null) throw new IllegalArgumentException("no view " + id + " in " + dialog.getClass().getSimpleName());
            return view.performClick();
        });
        app.steps("wait:400", false);
    }
}
