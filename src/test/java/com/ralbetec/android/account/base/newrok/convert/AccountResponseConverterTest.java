/*
 * Checks AccountConverterFactory's response converter for LoginService.postLogin and
 * AccountCenterBaseObserver's error mapping. The converter is built from that method's generic
 * return type and annotations and fed text/plain bodies. An answer XXTEA-encrypted with the
 * business key set in ProjectHelper must parse to a successful BaseResponse with accountID 7,
 * while the same answer under another key, or plain HTML, must throw. Each thrown exception goes
 * through the observer's onError and must come out as error type 1001 with the parse-error
 * message. The second test sends a failed BaseResponse with plain-text data through onNext and
 * expects its own code as the error type.
 */
package com.ralbetec.android.account.base.newrok.convert;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The account API's answers (AccountXXTeaHeader calls) are read only when they come in the business XXTEA key: an
 * answer in another key, or one that is not cipher text at all (a gateway's page), ends the call as a parse error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountResponseConverterTest {
    /**
     * A plain JSON answer with ResultCode 0 and accountID 7; the test encrypts it before
     * converting.
     */
    private static final String ANSWER = "{\"ResultCode\":\"0\",\"Data\":{\"accountID\":7}}";

    @SuppressWarnings("unchecked")
    @Test public void onlyAnAnswerInTheBusinessKeyIsRead() throws Exception {
        // The key is set first, and the same string encrypts the answer that must be accepted
        // below.
        ProjectHelper.setBusinessXxteaKey("business-key");
        Method login = LoginModel.LoginService.class.getMethod("postLogin", String.class, JsonObject.class);
        // Takes the first type argument of postLogin's generic return type, which the cast below
        // expects to be BaseResponse<UserBean>; null is passed for the Retrofit instance.
        Converter<ResponseBody, ?> converter = AccountConverterFactory.create().responseConverter(
                ((ParameterizedType) login.getGenericReturnType()).getActualTypeArguments()[0], login.getAnnotations(), null);

        BaseResponse<UserBean> read = (BaseResponse<UserBean>) converter.convert(body(EncryptHelper.encryptWith(EncryptTypeEnum.XXTEA, "business-key", ANSWER)));
        assertTrue(read.isSuccess());
        assertEquals(7, read.getData().getAccountID());

        // Two bad answers: the same JSON under another key, and a gateway page that is not cipher
        // text at all.
        for (String answer : new String[]{EncryptHelper.encryptWith(EncryptTypeEnum.XXTEA, "other-key", ANSWER), "<html>502 Bad Gateway</html>"}) {
            try {
                converter.convert(body(answer));
                // fail throws an AssertionError, which is not an Exception, so the catch below
                // does not swallow an accepted bad answer.
                fail("read: " + answer);
            } catch (Exception e) {
                // A one-slot array lets the anonymous observer hand its error out to the test.
                ErrorEntity[] reported = new ErrorEntity[1];
                new AccountCenterBaseObserver<UserBean>() {
                    @Override public void onData(BaseResponse<UserBean> response) { fail(); }
                    @Override public void onError(ErrorEntity error) { reported[0] = error; }
                    @Override public void onAfter() { }
                }.onError(e);
                assertEquals("1001", reported[0].errType);
                assertEquals("解析错误", reported[0].message);
            }
        }
    }

    @Test public void aFailedAnswerWithPlainTextDataReachesOnError() {
        BaseResponse<String> failed = new BaseResponse<>();
        // Code 3001 is not success, so onNext must route the answer to onError, not onData, even
        // though its data is a plain string.
        failed.setCode("3001");
        failed.setData("expired");
        ErrorEntity[] reported = new ErrorEntity[1];
        new AccountCenterBaseObserver<String>() {
            @Override public void onData(BaseResponse<String> response) { fail(); }
            @Override public void onError(ErrorEntity error) { reported[0] = error; }
            @Override public void onAfter() { }
        }.onNext(failed);
        assertEquals("3001", reported[0].errType);
    }

    /**
     * Wraps the text as a UTF-8 text/plain body, the form in which the converter receives it.
     */
    private static ResponseBody body(String text) {
        return ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), text);
    }
}
