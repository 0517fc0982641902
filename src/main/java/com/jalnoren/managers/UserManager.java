package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.util.AvatarStore;

/**
 * Static holder for user settings. Values written through AvatarStore go to the "WorldPrefsFile"
 * store, but trafficVerifiedSuccess, autoStartGameOnAppLife and currentVerifyType live only in
 * memory and return to their initial values when the process restarts.
 */
public class UserManager {

    /**
     * SP key of the user age.
     */
    public static final String SP_AGE = "age";
    /**
     * Global Age SP setting.
     */
    private static final String WORLD_SP_AGE_DEFAULT = "WORLD_SP_AGE_DEFAULT";
    /** 开关流量验证弹窗 */
    private static final String SP_SWITCH_TRAFFIC_VERIFY = "switch_traffic";
    /**
     * Default user age.
     */
    public static final String DEFAULT_AGE = "0";
    /**
     * Age codes are kept as strings, the same form in which they are stored.
     */
    public static final String LESSER_BABY_AGE = "1";
    public static final String GREATER_BABY_AGE = "2";
    public static final String LARGE_BABY_AGE = "3";

    /**
     * Production age information modification.
     */
    public static boolean sHasModifyProductAge = false;

    /**
     * Whether the traffic verification has succeeded.
     */
    private static boolean trafficVerifiedSuccess = false;

    /** 游戏启动时，是否自动开始游戏 */
    private static boolean autoStartGameOnAppLife = true;

    private static final String SP_AUTO_PLAY = "SP_AUTO_PLAY";
    /**
     * Sound control.
     */
    private static final String SP_SOUND = "SP_SOUND";
    /**
     * Background music control.
     */
    private static final String SP_BGM = "SP_BGM";
    /**
     * The saved verification type of the traffic verification.
     */
    private static final String SP_VERIFY = "SP_VERIFY";

    /**
     * Current verification type.
     */
    private static int currentVerifyType = VerifyType.VERIFY_IMAGE;

    public @interface VerifyType {

        int VERIFY_IMAGE = 0;// Image verification method

        int VERIFY_MULTI = 1;//Multiple questions verification
    }

    /**
     * A stored "0" is reported as "4", but a missing or empty value is reported as "0". For
     * example: nothing stored gives "0", a stored "0" gives "4", and a stored "2" gives "2".
     */
    public static String getAgeAnalysis() {
        String age = AvatarStore
                .getNamed("WorldPrefsFile")
                .getString(SP_AGE, "");
        if (TextUtils.isEmpty(age)) {
            return UserManager.DEFAULT_AGE;
        } else {
            return TextUtils.equals(UserManager.DEFAULT_AGE, age) ? "4" : age;
        }
    }

    /**
     * background music switch.
     *
     * @param isOpen true    open or false    close
     */
    public static void openBgm(boolean isOpen) {
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putBoolean(SP_BGM, isOpen);
        // The event is posted only after the new value has been written.
        KidsRxBus.post(KidsEvent.HOME_BGM_SWITCH, isOpen);
    }

    public static void setAge(String age) {
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putString(SP_AGE, age);
        // The same write also sets WORLD_SP_AGE_DEFAULT to false, and this class never sets it
        // back to true.
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putBoolean(WORLD_SP_AGE_DEFAULT, false);
    }

    /**
     * Obtain user age.
     *
     * @return user age
     */
    public static String getAge() {
        // Unlike getAgeAnalysis, this returns the stored "0" unchanged and also falls back to "0"
        // when nothing is stored.
        return AvatarStore
                .getNamed("WorldPrefsFile")
                .getString(SP_AGE, UserManager.DEFAULT_AGE);
    }

    /** 获取流量验证开关的值，未设置过时默认开启 */
    public static boolean getTrafficVerifySettingValue() {
        // When nothing has been stored, this returns true, so verification counts as switched on.
        return AvatarStore
                .getNamed("WorldPrefsFile")
                .getBoolean(SP_SWITCH_TRAFFIC_VERIFY, true);
    }

    /**
     * @return 当前设置的验证方式 -- 页面显示控制
     */
    @VerifyType
    public static int getVerifyType() {
        // Returns the last value written by saveVerifyType. A setCurrentVerifyType call that was
        // not followed by a save is not reflected here.
        return AvatarStore
                .getNamed("WorldPrefsFile")
                .getInt(SP_VERIFY, VerifyType.VERIFY_IMAGE);
    }

    /**
     * Whether to autoplay
     *
     * @return The value of autoplay
     */
    public static boolean isAuto() {
        // When nothing has been stored, autoplay defaults to true, as sound and background music
        // do.
        return AvatarStore
                .getNamed("WorldPrefsFile")
                .getBoolean(SP_AUTO_PLAY, true);
    }

    /** 是否自动开始 */
    public static boolean isAutoStartGameOnAppLife() {
        return autoStartGameOnAppLife;
    }

    /**
     * background music status.
     *
     * @return isOpen true    open or false    close
     */
    public static boolean isBgmOn() {
        return AvatarStore
                .getNamed("WorldPrefsFile")
                .getBoolean(SP_BGM, true);
    }

    /**
     * whether on the sound.
     *
     * @return isOn false-off;true-on;
     */
    public static boolean isSoundOn() {
        return AvatarStore
                .getNamed("WorldPrefsFile")
                .getBoolean(SP_SOUND, true);
    }

    /**
     * return status.
     *
     * @return true-yes;false-no
     */
    public static boolean isTrafficVerifiedSuccess() {
        return trafficVerifiedSuccess;
    }

    /**
     * Persists the in-memory value set by setCurrentVerifyType, or VERIFY_IMAGE if it was never
     * set.
     */
    public static void saveVerifyType() {
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putInt(SP_VERIFY, currentVerifyType);
    }

    /**
     * Set autoplay
     *
     * @param autoPlay Autoplay
     */
    public static void setAutoPlay(boolean autoPlay) {
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putBoolean(SP_AUTO_PLAY, autoPlay);
    }

    /** 设置游戏启动时是否自动开始 */
    public static void setAutoStartGameOnAppLife(boolean auto) {
        autoStartGameOnAppLife = auto;
    }

    /**
     * Set the current verification type.
     *
     * @param verifyType verification type
     */
    public static void setCurrentVerifyType(int verifyType) {
        currentVerifyType = verifyType;
    }

    /** 开关流量验证弹窗 */
    public static void setSwitchTrafficVerify(boolean bol) {
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putBoolean(SP_SWITCH_TRAFFIC_VERIFY, bol);
    }

    /**
     * Set verification status.
     *
     * @param bol Status value
     */
    public static void setTrafficVerifiedSuccess(boolean bol) {
        trafficVerifiedSuccess = bol;
    }

    /**
     * Open Sound
     *
     * @param isOpen Whether to open the value
     */
    public static void turnOnSound(boolean isOpen) {
        AvatarStore
                .getNamed("WorldPrefsFile")
                .putBoolean(SP_SOUND, isOpen);
    }

}
