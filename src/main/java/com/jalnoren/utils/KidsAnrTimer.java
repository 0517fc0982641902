/*
 * Watchdog that, unless stopped before its timeout, records its name in preferences and then
 * relaunches the app or ends the process. Callers call start before a watched operation and stop
 * after it.
 */
package com.jalnoren.utils;

import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.ralbetec.jalnoren.base.BBHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class KidsAnrTimer {

    /**
     * Default 4000 ms; zero or below makes start do nothing.
     */
    private long timeout = 1000 * 4;
    private Disposable disposable;
    private final String name;

    public KidsAnrTimer(String filmName) {
        this.name = filmName;
    }

    public KidsAnrTimer(String filmName, long msTime) {
        this.name = filmName;
        this.timeout = msTime;
    }

    public void start() {
        // Cancels any pending timer first, so a second start restarts the countdown instead of
        // running two.
        stop();
        if (disposable == null && timeout > 0) {
            disposable = Observable
                    .timer(timeout, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aLong -> {
                        // In the main process only the name is saved before relaunch; elsewhere
                        // the current game ID is appended, e.g. "name_12", and the process exits.
                        if (BBHelper.isMainProcess()) {
                            KidsSpUtil.set(SpKeyGame.GameOptAnrTimeOutReport, name);
                            KidsAppUtil.relaunchApp();
                        } else {
                            KidsSpUtil.set(SpKeyGame.GameOptAnrTimeOutReport, (name + "_" + String.valueOf((Object) KidsSpUtil.get(SpKeyGame.GameID))));
                            System.exit(0);
                        }
                    });
        }
    }

    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
