package com.jalnoren.aiolos.event;

import android.text.TextUtils;

import com.jalnoren.aiolos.data.AiolosDataStore;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.interfaces.IExitListener;

/**
 * The session's logic parts; the device init is the one the events wait on.
 */
public class SessionLogic {
    private static final SessionLogic instance = new SessionLogic();
    private final InitLogic initLogic = new InitLogic();

    public static SessionLogic getInstance() {
        return instance;
    }

    public InitLogic getInitLogic() {
        return initLogic;
    }

    /** Back in the foreground: a device init that failed is asked again. */
    public void onAppResume(boolean isOvertime, long backgroundTime) {
        if (TextUtils.isEmpty(AiolosDataStore.getInstance().getInitData())) {
            initLogic.requestInitData();
        }
    }

    public void onAppPause(long foregroundTime) {
        LogUtils.d("【会话】:在前台时长 " + foregroundTime);
    }

    /** Nothing of the session's is left to send at the exit. */
    public void onAppExit(long foregroundTime, IExitListener listener) {
        onAppPause(foregroundTime);
        if (listener != null) {
            listener.onFinished(SessionLogic.class.getSimpleName());
        }
    }
}
