/*
 * Waits for two exit-time uploads, the analytics data through AiolosAnalysisManager.onExit and the
 * ad data through AdBasePao. Only after both have reported done does it check for a current
 * activity, and with none it ends the process in a separate task through System.exit(0). Both
 * flags are cleared before that check, so one instance can run another sendData cycle.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.jalnoren.plugins.interfaces.IADSendDataCallback;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;

class SendDataWhenExitLogic {



    private boolean exitCallbackDone = false;
    private boolean adSendDone = false;

    // 经分数据与广告数据都发送完后，若已无前台Activity则退出进程
    private void tryExitApp() {
        // The check and the reset are under the lock so that, once both flags are true, only one
        // caller gets past them.
        synchronized (this) {
            if (exitCallbackDone && adSendDone) {
                exitCallbackDone = false;
                adSendDone = false;
                // A current activity cancels the exit; the flags have already been cleared either
                // way.
                if (ActivityManager.getDefault().getCurAct() == null) {
                    // FIXME 这里该怎么退
                    KidsLogUtil.d(KidsLogTag.KIS_AD_LOG,"app 执行退出");
                    KidsThreadUtil.executeMore(SendDataWhenExitLogic::exitProcess,"AppExit");
                } else {
                    KidsLogUtil.d(KidsLogTag.KIS_AD_LOG,"app 取消退出进程");
                }
            }
        }
    }

    public void sendData() {
        AiolosAnalysisManager.getInstance().onExit(new IEasyExitCallBack() {
            @Override
            public boolean exitCallBack() {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG,"发送经分数据结束");
                exitCallbackDone = true;
                tryExitApp();
                return false;
            }
        });

        AdBasePao.Companion.sendDataWhenExit(new IADSendDataCallback() {
            @Override
            public void onFinish() {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG,"发送广告数据结束");
                adSendDone = true;
                tryExitApp();
            }
        });
    }

    private static void exitProcess() {
        System.exit(0);
    }
}
