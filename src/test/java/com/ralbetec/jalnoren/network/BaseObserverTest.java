/*
 * Checks how BaseObserver routes each response by its code: code "0" reaches onData, while any
 * other code, null included, goes to onError with that code as the error type. A ConnectException
 * reaches onError as type 1000. Every observer from caller() appends to the one seen list, so
 * across separate subscriptions the list records the exact order of callbacks.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/** How a request ends for its caller: a server failure code or a lost connection goes to onError (never onData), and the end is told once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BaseObserverTest {
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Returns a new observer on each call; the prefixes tell the three callbacks apart, and errors
     * record errType rather than a message.
     */
    private BaseObserver<String> caller() {
        return new BaseObserver<String>() {
            @Override public void onData(BaseResponse<String> response) { seen.add("data:" + response.getData()); }
            @Override public void onError(ErrorEntity error) { seen.add("error:" + error.errType); }
            @Override public void onAfter() { seen.add("after"); }
        };
    }

    /**
     * Only the code varies; the data is fixed at "rows", so every onData entry reads "data:rows".
     */
    private static BaseResponse<String> reply(String code) {
        BaseResponse<String> r = new BaseResponse<>();
        r.setCode(code);
        r.setData("rows");
        return r;
    }

    @Test
    public void onlyASuccessCodeReachesTheData() {
        Observable.just(reply("0")).subscribe(caller());
        Observable.just(reply("20001")).subscribe(caller());
        Observable.just(reply(null)).subscribe(caller());
        // These streams have no scheduler and run synchronously, so the entries follow
        // subscription order; a null code is refused just like "20001".
        assertEquals(List.of("data:rows", "after", "error:20001", "after", "error:null", "after"), seen);
    }

    @Test
    public void aLostConnectionIsANetworkErrorEndedOnce() {
        Observable.<BaseResponse<String>>error(new ConnectException("refused")).subscribe(caller());
        // This stream emits data and then fails: onData runs, then onError, and only one "after"
        // follows, so onAfter comes at the end of the stream, not after each item.
        Observable.just(reply("0")).concatWith(Observable.error(new ConnectException())).subscribe(caller());
        assertEquals(List.of("error:1000", "after", "data:rows", "error:1000", "after"), seen);
    }
}
