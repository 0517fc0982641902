/*
 * Reads and writes user settings kept under SpKeyOldWorld keys: auto play, sound, background
 * music, traffic verification and verify type. The background music value is cached in bgmEnabled
 * after its first read or write. The verify type is staged in currentVerifyType and stored only by
 * saveVerifyType. shouldTrafficVerify goes through the IPCIntercept aspect's around advice with a
 * ShouldTrafficVerifyClosure whose run calls shouldTrafficVerifyBody.
 */
package com.jalnoren.plugin.base.manager;

import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldWorld;
import com.jalnoren.world.business.base.module.verify.IVerify;
import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 根据SP保存的值来查找家长验证方式和其它相关信息
 */
public class UserManager {

    //shouldTrafficVerify 的切点信息
    public static JoinPoint.StaticPart shouldTrafficVerifyStaticPart;

    //当前验证方式
    public static int currentVerifyType = 0;

    //背景音乐是否开启的缓存，为null时从SP读取
    public static Boolean bgmEnabled = null;

    //App存活期间是否自动开始游戏
    public static boolean autoStartGameOnAppLifeFlag = true;

    /**
     * 判断是否自动播放
     */
    public static boolean isAuto() {
        return (Boolean) SpKeyOldWorld.GameAutoPlay.get();
    }

    /**
     * 判断音效是否开启
     */
    public static boolean isSoundOn() {
        return (Boolean) SpKeyOldWorld.SoundEnable.get();
    }

    /**
     * 初始化
     */
    static {
        // Runs when the class is initialized, so shouldTrafficVerifyStaticPart is set before any
        // call to shouldTrafficVerify builds a JoinPoint from it.
        initJoinPoints();
    }

    public static void setSwitchTrafficVerify(boolean canRun) {
        SpKeyOldWorld.TrafficVerify.set(canRun);
    }

    @IPCAnnotation(processTag = "Main")
    public static boolean shouldTrafficVerify() {
        try {
            // The JoinPoint is built with null this and target objects, as for a static method,
            // and wrapped in the closure. Whatever the advice returns is unboxed to boolean, and
            // any throwable is passed on through rethrow.
            return Conversions.booleanValue(IPCIntercept.aspectOf().around(new ShouldTrafficVerifyClosure(new Object[]{Factory.makeJP(shouldTrafficVerifyStaticPart, (Object) null, (Object) null)}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final boolean shouldTrafficVerifyBody(JoinPoint joinPoint) {
        IVerify iVerify = VerifyPao.Companion.getInstance().getT();
        // A non-null verify instance that reports network success forces false. Otherwise the
        // stored TrafficVerify setting decides: with a null instance and the setting true, the
        // result is true.
        return iVerify != null && iVerify.isNetworkSuccess() ? false : getTrafficVerifySettingValue();
    }

    public static boolean getTrafficVerifySettingValue() {
        return (Boolean) SpKeyOldWorld.TrafficVerify.get();
    }

    /**
     * 设置背景音乐开启状态
     *
     * @param on true 打开， false 关闭
     */
    public static boolean setBGM(boolean on) {
        bgmEnabled = on;
        SpKeyOldWorld.BgmEnable.set(on);
        return bgmEnabled;
    }

    /**
     * 设置是否自动播放
     *
     * @param on true 自动，false 不自动
     */
    public static void setAutoPlay(boolean on) {
        SpKeyOldWorld.GameAutoPlay.set(on);
    }

    /**
     * true, 表示打开音效，false，表示关闭音效
     */
    public static void turnOnSound(boolean onSound) {
        SpKeyOldWorld.SoundEnable.set(onSound);
    }

    /**
     * 判断背景音乐是否打开
     */
    public static boolean isBgmOn() {
        // Only a call made while nothing is cached reads SP. Later calls, and calls after setBGM,
        // return the cached value.
        if (bgmEnabled == null) {
            bgmEnabled = (Boolean) SpKeyOldWorld.BgmEnable.get();
        }
        return bgmEnabled;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager.class);
        shouldTrafficVerifyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "shouldTrafficVerify", "com.jalnoren.plugin.base.manager.UserManager", "", "", "", "boolean"), 137);
    }

    public static void setCurrentVerifyType(int verifyType) {
        currentVerifyType = verifyType;
    }

    /**
     * 获取保存的验证方式
     */
    public static
    @VerifyType
    int getVerifyType() {
        // Reads the stored value, not currentVerifyType, so a type given to setCurrentVerifyType
        // shows up here only after saveVerifyType.
        return (Integer) SpKeyOldWorld.VerifyType.get();
    }

    public static void saveVerifyType() {
        SpKeyOldWorld.VerifyType.set(Integer.valueOf(currentVerifyType));
    }


    /**
     * App存活期间是否自动开始游戏
     */
    public static boolean isAutoStartGameOnAppLife() {
        return autoStartGameOnAppLifeFlag;
    }

    /**
     * 设置App存活期间是否自动开始游戏
     */
    public static void setAutoStartGameOnAppLife(boolean autoStartGame) {
        autoStartGameOnAppLifeFlag = autoStartGame;
    }

    public @interface VerifyType {
    }

    //抛出未声明的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates unchanged
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
