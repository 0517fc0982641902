package app.account.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bean.account.UserBean;
import com.jalnoren.plugin.account.util.AccountManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

/** How the account server's answers end a login: a refused or lost login logs out and asks again for the last account, other refusals keep the user, each with its own answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LoginObserverTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /**
     * Callback names in arrival order, each with the email, message or error type it received.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Every user shares account ID 7; only the email and the code-created flag differ.
     */
    private static UserBean user(String email, int codeCreate) {
        UserBean user = new UserBean();
        user.setAccountID(7);
        user.setEmail(email);
        user.setIsCodeCreate(codeCreate);
        return user;
    }

    /** The server's answer (code, message, user) as the login request's observer gets it. */
    private void answer(String code, String message, UserBean data) throws Exception {
        BaseResponse<UserBean> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(message);
        response.setData(data);
        // Observable.just without a scheduler emits synchronously, so heard is updated before
        // onMain returns.
        AppDriver.onMain(() -> {
            Observable.just(response).subscribe(new LoginObserver() {
                @Override public void loginSuccess(UserBean u) { heard.add("success:" + u.getEmail()); }
                @Override public void reLogin(UserBean u) { heard.add("reLogin:" + (u == null ? null : u.getEmail())); }
                @Override public void needCaptchaLogin() { heard.add("captcha"); }
                @Override public void onFail(ErrorEntity e) { heard.add("fail:" + e.errType); }
                @Override public void accountApplyDelete(String m) { heard.add("deleted:" + m); }
                @Override public void unRegister(String m) { heard.add("unregistered:" + m); }
            });
            return null;
        });
    }

    private static AccountManager account() { return AccountManager.getInstance(); }

    @Test
    public void refusalsEndTheLoginOnlyWhereTheyMeanIt() throws Exception {
        // Starts the app and waits 3000 ms so the account machinery is running before the first
        // answer.
        new AppDriver().start().steps("wait:3000", false);

        answer("0", "", user("a@example.com", 0));
        assertTrue(account().isLogin());
        // A user the server made from a mailed code is no login: cleared, asked again for the last one.
        answer("0", "", user("code@example.com", 1));
        assertFalse(account().isLogin());
        assertEquals(List.of("success:a@example.com", "reLogin:a@example.com"), heard);

        heard.clear();
        answer("0", "", user("a@example.com", 0));
        // These three refusals keep the session: captcha, an unregistered email, and an unlisted
        // code that reaches onFail with that code as its errType.
        answer("CaptchaLogin", "captcha", null);
        answer("Email_Not_Registered", "no such mail", null);
        answer("20001", "busy", null);
        assertTrue(account().isLogin());
        answer("Login", "logged in elsewhere", null);
        assertFalse(account().isLogin());
        // A login lost elsewhere also drops the stored user, not just the login flag.
        assertNull(account().getUserBean());
        // Logs in again so ApplyDelete has a session to end.
        answer("0", "", user("a@example.com", 0));
        answer("ApplyDelete", "account deleted", null);
        assertFalse(account().isLogin());
        assertEquals(List.of("success:a@example.com", "captcha", "unregistered:no such mail", "fail:20001",
                "reLogin:a@example.com", "success:a@example.com", "deleted:account deleted"), heard);
    }
}
