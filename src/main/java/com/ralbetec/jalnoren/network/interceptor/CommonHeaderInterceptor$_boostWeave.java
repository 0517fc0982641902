/*
 * Supplies a user-agent string in place of WebSettings.getDefaultUserAgent, which its annotations
 * name, while limiting how often the system method itself runs. The result comes from the first of
 * these that gives one: the in-memory AsmProxy.defaultUserAgent, a gated system call whose value
 * is also saved with KidsSpUtil, the value saved there earlier, and finally a locally built
 * AsmProxy.simpleUserAgent. The AsmProxy fields are shared static state, and
 * AsmProxy.lockUserAgentObj serializes the system call across threads.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsBrowserUtils;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.AsmProxy;

import app.annotation2.Passthrough;
import app.annotation2.MatchName;
import app.annotation2.MethodNameRef;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

class CommonHeaderInterceptor$_boostWeave {
    private CommonHeaderInterceptor$_boostWeave() {
    }

    @Passthrough
    @MatchName("android.webkit.WebSettings")
    @MethodNameRef(
        methodName = "getDefaultUserAgent"
    )
    static String resolveUserAgent(Context context) {
        try {
            AsmProxy.printCallStack("getDefaultUserAgent() android.webkit.WebSettings");
            // Fast path: once an earlier call has filled the field, no other work or storage read
            // happens.
            if (!TextUtils.isEmpty(AsmProxy.defaultUserAgent)) {
                if (KidsAppUtil.isAppTestMode()) {
                    KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 直接返回 " + AsmProxy.defaultUserAgent);
                }

                return AsmProxy.defaultUserAgent;
            }

            // 非主线程、非新安装用户，且每两天最多调用一次系统方法
            if (!KidsThreadUtil.isMainThread() && !AsmProxy.fetchUserAgentObj && !WorldSPUtil.isNewInstallUser()
                    && !Once.beenDone(TimeUnit.DAYS, 2L, "GET_USER_AGENT_TAG")) {
                // Reached only off the main thread, for a user that is not newly installed, when
                // this process has not tried yet and no attempt was recorded in the last two days;
                // clearing before marking sets the recorded time to now, so the two-day window
                // starts again.
                Once.clearDone("GET_USER_AGENT_TAG"); Once.markDone("GET_USER_AGENT_TAG");
                // Set before the call and never cleared here, so later calls in this process skip
                // the system call even if this one fails.
                AsmProxy.fetchUserAgentObj = true;
                synchronized(AsmProxy.lockUserAgentObj) {
                    // Checked again under the lock, so a thread that waited while another filled
                    // the field returns that value without calling the system again.
                    if (!TextUtils.isEmpty(AsmProxy.defaultUserAgent)) {
                        KidsLogUtil.e(KidsLogTag.AsmProxy, "【隐私】android.webkit.WebSettings getDefaultUserAgent ‼️ 同步块直接返回数据 %s threadName=%s", AsmProxy.defaultUserAgent, Thread.currentThread().getName());
                        return AsmProxy.defaultUserAgent;
                    }

                    try {
                        AsmProxy.defaultUserAgent = CommonHeaderInterceptor.getDefaultUserAgent(context);
                        // Saving the value lets the storage fallback below serve it after a
                        // restart, when the gate blocks the system call.
                        KidsSpUtil.set(SpKey.CommonUserAgent, AsmProxy.defaultUserAgent);
                        if (KidsAppUtil.isAppTestMode()) {
                            KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 调用系统方法获得 " + AsmProxy.defaultUserAgent);
                        }
                    } catch (Exception e) {
                        // On failure defaultUserAgent stays empty, so the code below falls back to
                        // the stored value or to this built one.
                        AsmProxy.simpleUserAgent = KidsBrowserUtils.buildDefaultUserAgent();
                        e.printStackTrace();
                    }
                }
            }

            if (!TextUtils.isEmpty(AsmProxy.defaultUserAgent)) {
                if (KidsAppUtil.isAppTestMode()) {
                    KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 直接返回 2 " + AsmProxy.defaultUserAgent);
                }

                return AsmProxy.defaultUserAgent;
            } else {
                String spUserAgent = (String)KidsSpUtil.get(SpKey.CommonUserAgent);
                if (!TextUtils.isEmpty(spUserAgent)) {
                    // Copying the stored value into memory lets the next call take the fast path.
                    AsmProxy.defaultUserAgent = spUserAgent;
                    if (KidsAppUtil.isAppTestMode()) {
                        KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 从Sp读取返回 " + spUserAgent);
                    }

                    return spUserAgent;
                } else {
                    if (TextUtils.isEmpty(AsmProxy.simpleUserAgent)) {
                        AsmProxy.simpleUserAgent = KidsBrowserUtils.buildDefaultUserAgent();
                    }

                    if (KidsAppUtil.isAppTestMode()) {
                        KidsLogUtil.releaseLogI("【AsmProxy】【隐私】android.webkit.WebSettings getDefaultUserAgent 返回保底simpleUserAgent= " + AsmProxy.simpleUserAgent);
                    }

                    return AsmProxy.simpleUserAgent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The concatenation keeps the result non-null even when the field is null.
            return "" + AsmProxy.defaultUserAgent;
        }
    }
}
