/*
 * Launches the verification Activity and routes its result back to the caller. openVerifyActivity
 * first wires the callback. With multi-process on, it becomes a binder stub placed into
 * VerifyParams; otherwise it is kept as a static weak reference. It then runs its checks in order:
 * the activity is alive, the anti-double-launch guard passes, and, unless forceShow is set, the
 * lock and the skip window. Only then does it start VerifyActivity for a result. onVerifyResult is
 * the in-process return path that reads the weak reference, and dealSoundWithTitle plays a prompt
 * sound chosen by title style.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.KidsSoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.IVerifyCallback;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.verify.base.VerifyParams;
import com.ralbetec.jalnoren.verify.base.config.TitleKind;
import com.ralbetec.jalnoren.verify.base.config.VerifyResultCode;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.result.ResultManager;

import java.lang.ref.WeakReference;

/**
 * 验证处理类
 */
public class VerifyHandler {

    /**
     * Holds one callback at a time, and each in-process launch replaces it. Because it is weak, it
     * does not keep the caller alive, so a callback that has been collected simply drops the
     * result.
     */
    @Nullable
    private static WeakReference<IVerifyForm.OnVerifyResult> resultCallbackRef;

    /**
     * Network title styles map to one sound, and parent, center and subscription styles map to
     * another. Every other style, including the default, leaves id at 0 and plays nothing.
     */
    public static void dealSoundWithTitle(@TitleKind int titleKind) {
        int id = 0;
        switch (titleKind) {
            case TitleKind.TITLE_NETWORK:
            case TitleKind.TITLE_NETWORK_MV:
                id = R.raw.audio_download_failed;
                break;
            case TitleKind.TITLE_CENTER:
            case TitleKind.TITLE_PARENT:
            case TitleKind.TITLE_SUBS:
                id = R.raw.audio_parent_helper;
                break;
            default:
                break;
        }
        if (id == 0) {
            return;
        }
        KidsSoundUtil.getInstance().play(id);
    }

    public static void onVerifyResult(int requestCode, int resultCode, Intent data) {
        KidsLogUtil.d(KidsLogTag.ParentVerify, "验证结果 reqCode = %s, resultCode = %s", requestCode, resultCode);
        // Does nothing when no in-process callback is registered or it has been collected. The
        // multi-process branch of openVerifyActivity never sets this reference.
        if (resultCallbackRef != null && resultCallbackRef.get() != null) {
            resultCallbackRef.get().onVerifyResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param verify          验证配置
     * @param resultCallback  结果返回回调
     */
    public static boolean openVerifyActivity(Activity activity, @NonNull VerifyParams verify,
                                             final IVerifyForm.OnVerifyResult resultCallback) {
        try {
            // In multi-process mode the result returns through an IVerifyCallback binder carried
            // inside the params. The rebuilt params replace verify for the rest of the method,
            // including the Intent extra.
            if (verify.isMultiProgress) {
                verify = verify.newBuilder().setVerifyCallback(new IVerifyCallback.Stub() {
                    @Override
                    public void onVerifyResult(int requestCode, int resultCode, Intent data) throws RemoteException {
                        if (resultCallback != null){
                            resultCallback.onVerifyResult(requestCode, resultCode, data);
                        }
                    }
                }).build();
            } else {
                // Registered before any check runs; only the dead-activity branch clears it again.
                resultCallbackRef = new WeakReference<>(resultCallback);
            }
            // A finished or destroyed host gets result 0 (FAIL) at once. The reference is cleared
            // whether or not the callback throws, and an exception thrown by the callback reaches
            // the outer catch.
            if (!ActivityUtils.isActivityAlive(activity)) {
                if (resultCallback != null) {
                    try {
                        resultCallback.onVerifyResult(verify.requestCode, 0, null);
                    } catch (Throwable e) {
                        resultCallbackRef = null;
                        throw e;
                    }
                }
                resultCallbackRef = null;
                KidsLogUtil.e(KidsLogTag.ParentVerify, "启动验证窗口不可用，失败");
                return false;
            }
            // A request within 800 ms of the previous one is answered with FAIL and returns false
            // instead of opening a second screen.
            if (!VerifyConfig.get().isOnce()) {
                KidsLogUtil.d(KidsLogTag.ParentVerify, "限制验证频繁展示");
                if (resultCallback != null) {
                    resultCallback.onVerifyResult(verify.requestCode, VerifyResultCode.FAIL, null);
                }
                return false;
            }
            // forceShow bypasses both the lock and the skip window, so it goes straight to the
            // Activity launch.
            if (!verify.forceShow) {
                if (VerifyConfig.get().isLock()) {
                    KidsLogUtil.d(KidsLogTag.ParentVerify, "错误次数过多，已经被锁定");
                    // While locked, the result goes to ResultManager rather than to the callback,
                    // and the user sees a toast.
                    ResultManager.get().onResult(verify.requestCode, 0, null);
                    ToastUtil.toastLong(R.string.verify_google_check_error_2_much);
                    return false;
                }
                // Inside the skip window the caller gets SUCCESS at once and true is returned,
                // with no screen shown.
                if (VerifyConfig.get().avoidVerify()) {
                    KidsLogUtil.d(KidsLogTag.ParentVerify, "非强制展示，且设置了免验时间，直接返回成功");
                    if (resultCallback != null) {
                        resultCallback.onVerifyResult(verify.requestCode, VerifyResultCode.SUCCESS, null);
                    }
                    return true;
                }
            }
            Intent intent = new Intent(activity, VerifyActivity.class);
            verify.toIntent(intent);
            // The params' request code is also the Activity request code, so the host's
            // onActivityResult receives the same value for this launch.
            activity.startActivityForResult(intent, verify.requestCode);

            KidsLogUtil.e(KidsLogTag.ParentVerify, "启动家长验证");

            return true;
        } catch (Exception e) {
            // Any exception during setup or launch is reported as FAIL through onVerifyResult,
            // that is, through the static weak reference, and is then logged. Returning false
            // tells the caller that nothing was shown.
            onVerifyResult(verify.requestCode, VerifyResultCode.FAIL, null);
            KidsLogUtil.printStackTrace(e);
            return false;
        }
    }
}
