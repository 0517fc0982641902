/*
 * Sends email verification codes for register, login and password reset, and runs one shared
 * 60-second resend countdown for every registered CallBack. Each send stores the email and passes
 * the number of earlier successful sends of that type to AccountApiPresenter. A success records
 * the send time, starts the countdown and bumps that number. The countdown ticks once a second on
 * the main thread, and every stop tells all callbacks that a code can be requested again.
 */
package com.jalnoren.plugin.account.util;

import android.text.TextUtils;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.net.AccountApiPresenter;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Description：发送验证码的工具类
 */
public class AccountCodeUtil {
    /**
     * Created lazily with double-checked locking; volatile makes the finished instance visible to
     * other threads.
     */
    private static volatile AccountCodeUtil INSTANCE;

    /**
     * 最近一次邮箱
     */
    private String sendEmail = "";
    /**
     * 最近一次发送验证码的时间
     */
    private long sendTime = 0;

    /**
     * Copy-on-write, so callbacks can be added or removed while a tick is looping over the list.
     */
    private final List<CallBack> callBackList = new CopyOnWriteArrayList<>();

    private enum CodeType {
        Register, Login, Forgot
    }

    /**
     * Successful sends per code type for as long as the singleton lives; a missing entry reads as
     * 0.
     */
    private final Map<CodeType,Integer> codeTypeCountMap = new HashMap<>();

    private Disposable countDownDisposable;

    public static AccountCodeUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountCodeUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountCodeUtil();
                }
            }
        }
        return INSTANCE;
    }

    private void addCodeCount(CodeType codeType) {
        Integer count = codeTypeCountMap.get(codeType);
        if (null == count) {
            count = 1;
        } else {
            count += 1;
        }
        codeTypeCountMap.put(codeType, count);
    }

    private int getCodeCount(CodeType codeType) {
        Integer count = codeTypeCountMap.get(codeType);
        if (null == count) {
            count = 0;
        }
        return count;
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        // Disposes any running countdown first, so only one interval runs at a time; this also
        // fires onCodeEnable before counting restarts.
        stopCountDown();

        long duration = 60 * 1000;
        // After resetTime, sendTime is 0, so remain is negative and no countdown starts.
        long remain = duration - (System.currentTimeMillis() - sendTime);
        if (remain > 0) {
            // The first tick fires at once and then every second; each tick recomputes the time
            // left from the clock instead of decrementing a counter.
            countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        long now = System.currentTimeMillis();
                        long remainTime = duration - (now - sendTime);
                        //结束计时
                        if (remainTime <= 0) {
                            stopCountDown();
                        } else {
                            for (CallBack callBack : callBackList) {
                                // Rounds up to whole seconds: 45,500 ms left reports 46 and 999 ms
                                // reports 1. Zero is never reported, because the tick stops once
                                // nothing is left.
                                callBack.onCodeCounting((int) (remainTime / 1000) + 1);
                            }
                        }
                    });
        }
    }

    private void stopCountDown() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        for (CallBack callBack : callBackList) {
            // Every callback hears this even when no countdown was running, for example when
            // called from resetTime.
            callBack.onCodeEnable();
        }
    }

    /**
     * 重置计时
     */
    public void resetTime() {
        stopCountDown();
        // Clearing the send time makes the next startCountDown find no time left.
        this.sendTime = 0;
    }

    public void resetTimeIfDiffEmail(String email) {
        // Entering the same email again keeps the running wait; any other value clears it.
        if (!TextUtils.equals(email, sendEmail)) {
            resetTime();
        }
    }

    /**
     * 发送验证码：忘记密码
     *
     * @param email .
     */
    public void sendForgotCode(String email) {
        this.sendEmail = email;
        // The count sent is the number of earlier successful Forgot sends. The email is stored
        // before the result is known.
        AccountApiPresenter.getInstance().sendForgetPasswordCaptcha(email, getCodeCount(CodeType.Forgot), new CodeObserver(CodeType.Forgot));
        AioAccountPoint.verifyCodeSend("找回密码");
    }

    /**
     * 发送验证码：验证登录，踢设备
     *
     * @param email .
     */
    public void sendLoginCode(String email) {
        this.sendEmail = email;
        AccountApiPresenter.getInstance().sendLoginCaptcha(email, getCodeCount(CodeType.Login), new CodeObserver(CodeType.Login));
        AioAccountPoint.verifyCodeSend("验证登录（踢设备）");
    }

    /**
     * 发送验证码：注册
     *
     * @param email .
     */
    public void sendRegisterCode(String email) {
        this.sendEmail = email;
        AccountApiPresenter.getInstance().sendRegisterCaptcha(email, getCodeCount(CodeType.Register), new CodeObserver(CodeType.Register));
        AioAccountPoint.verifyCodeSend("注册");
    }

    public void addCallBack(CallBack callBack) {
        callBackList.add(callBack);
    }

    public void removeCallBack(CallBack callBack) {
        callBackList.remove(callBack);
    }

    /**
     * 发送验证码回掉
     */
    private class CodeObserver extends BaseObserver<Object> {

        /**
         * Selects which counter a successful send increments.
         */
        private CodeType codeType;

        public CodeObserver(CodeType codeType) {
            this.codeType = codeType;
        }

        @Override
        public void onData(BaseResponse<Object> bigResponse) {
            ToastUtil.toastLong(R.string.account_verification_code_success);
            // The wait is measured from when the success arrives, not from when the request was
            // made.
            sendTime = System.currentTimeMillis();
            startCountDown();

            addCodeCount(codeType);
        }

        @Override
        public void onError(ErrorEntity errorEntity) {
            String toastMsg;
            // The toast prefers errMsg, then message, then the generic failure string.
            if (!TextUtils.isEmpty(errorEntity.errMsg)) {
                toastMsg = errorEntity.errMsg;
            } else {
                toastMsg = errorEntity.message;
            }
            if (TextUtils.isEmpty(toastMsg)) {
                toastMsg = BBModuleManager.getContext().getString(R.string.account_verification_code_fail);
            }
            ToastUtil.toastLong(toastMsg);
        }

        @Override
        public void onSubscribe(@NotNull Disposable d) {
            super.onSubscribe(d);
            // Shows the page loading indicator from subscription until onAfter hides it.
            ActivityPageUtil.showLoading();
        }

        @Override
        public void onAfter() {
            ActivityPageUtil.hideLoading();
        }
    }

    public interface CallBack {
        /**
         * 计时中
         *
         * @param seconds .
         */
        void onCodeCounting(int seconds);

        /**
         * 可以获取验证码了
         */
        void onCodeEnable();
    }
}
