/*
 * Keeps the current user's profile in LiveData backed by KidsSpUtil and SpCacheUtils storage.
 * Getters read the LiveData value first, fall back to storage and post what they load; setters
 * post the new value and write it to storage. userLiveData carries the user id and is re-posted
 * when the id or the avatar changes. Sound and vibration switches are plain static fields, and the
 * current-user check compares against the Aiolos business openid or the stored app set id.
 */
package com.jalnoren.color.managers;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jalnoren.color.analytics.aiolos.AiolosAnalysisManager;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.SpCacheUtils;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.color.utils.sp.key.SpKeyAccount;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.SpUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户信息管理类
 */
public class UserManager {

    public static final MutableLiveData<String> nicknameLiveData = new MutableLiveData<>();

    /**
     * 获取用户名，优先取内存中的，内存中没有，则取磁盘中的，最后保存到内存中
     *
     * @return 用户名
     */
    public static String getNickname() {
        // postValue is dispatched on the main thread later, so getValue stays null until then and
        // repeated calls read storage again. The result comes from the local variable, not from
        // the LiveData.
        String nickname = nicknameLiveData.getValue();
        if (nickname == null) {
            nickname = (String) KidsSpUtil.getValueBySuffix(SpKeyAccount.UserNickname, "");
            nicknameLiveData.postValue(nickname);
        }
        return nickname;
    }

    /**
     * 设置用户名，覆盖内存和磁盘中的值
     *
     * @param nickname 用户名
     */
    public static void setNickname(String nickname) {
        // The LiveData update is posted asynchronously while the storage write happens now, so a
        // getNickname call right after may still return the old value until the post is
        // dispatched.
        nicknameLiveData.postValue(nickname);
        KidsSpUtil.putValue(SpKeyAccount.UserNickname, nickname);
    }

    public static final MutableLiveData<Integer> avatarLiveData = new MutableLiveData<>();

    /**
     * 获取用户头像ID，优先取内存中的，内存中没有，则取磁盘中的，最后保存到内存中
     *
     * @return 头像ID
     */
    public static int getAvatar() {
        Integer avatar = avatarLiveData.getValue();
        if (avatar == null) {
            avatar = (Integer) KidsSpUtil.getValueBySuffix(SpKeyAccount.UserAvatar, "");
            avatarLiveData.postValue(avatar);
        }
        return avatar;
    }

    /**
     * 设置用户头像ID，覆盖内存和磁盘中的值
     *
     * @param avatar 头像ID
     */
    public static void setAvatar(int avatar) {
        avatarLiveData.postValue(avatar);
        KidsSpUtil.putValue(SpKeyAccount.UserAvatar, avatar);
        // Also re-posts the current user id, so userLiveData observers reload after an avatar
        // change even though the id is the same.
        userLiveData.postValue(getUserId());
    }


    public static final MutableLiveData<String> avatarWidgetLiveData = new MutableLiveData<>();

    static {
        // 未被引用的 LiveData 实例
        new MutableLiveData<>();
    }

    /**
     * Unlike the nickname and avatar getters, this reads the SpCacheUtils cache, while
     * setAvatarWidget writes through KidsSpUtil.
     */
    public static String getAvatarWidget() {
        String widget = avatarWidgetLiveData.getValue();
        if (widget == null) {
            widget = (String) SpCacheUtils.getCached(SpKeyAccount.UserAvatarWidget);
            avatarWidgetLiveData.postValue(widget);
        }
        return widget;
    }

    public static void setAvatarWidget(String avatarWidget) {
        // Null becomes an empty string, so the value posted and stored here is never null.
        if (avatarWidget == null) {
            avatarWidget = "";
        }
        avatarWidgetLiveData.postValue(avatarWidget);
        KidsSpUtil.putValue(SpKeyAccount.UserAvatarWidget, avatarWidget);
    }

    /** The signed-in user's id, posted whenever it or the avatar is set; screens reload their user data on it. */
    public static final MutableLiveData<Integer> userLiveData = new MutableLiveData<>();

    /** Puts the stored user id into userLiveData once, so observers start from it. */
    public static void ensureInit() {
        // A second call before the first post is dispatched still sees null and posts again; both
        // posts carry the same stored id.
        if (userLiveData.getValue() == null) {
            userLiveData.postValue(getUserId());
        }
    }

    public static void setUserId(int userId) {
        // Saves through SpCacheUtils, the same store getUserId reads from, and then notifies
        // observers.
        SpCacheUtils.saveValue(SpKeyAccount.UserId, userId);
        userLiveData.postValue(userId);
    }

    public static void setAppRight(int appRight) {
        SpCacheUtils.saveValue(SpKeyAccount.isAppRight, appRight);
    }

    public static void setAppRightList(List<String> appRights) {
        SpCacheUtils.saveValue(SpKeyAccount.AppRightList, appRights);
    }

    public static int getUserId() {
        return (int) SpCacheUtils.getCached(SpKeyAccount.UserId);
    }

    /**
     * 获取绑定的gplay id
     */
    public static String getGameBindPlayId() {
        String gameBindPlayId = (String) SpCacheUtils.getCached(SpKeyAccount.GameBindPlayId);
        // Null and empty both come back as "", so callers need no null check.
        return TextUtils.isEmpty(gameBindPlayId) ? "" : gameBindPlayId;
    }

    /**
     * 当前玩家是否绑定
     */
    public static boolean isGamePlayerBound() {
        // "Bound" means a non-empty bind id equal to the stored player id. Bind "p1" with player
        // "p1" is true, bind "p1" with no player id is false, and an empty bind id is always
        // false.
        String gameBindPlayId = getGameBindPlayId();
        if (TextUtils.isEmpty(gameBindPlayId)) {
            return false;
        }
        String gamePlayerId = (String) SpCacheUtils.getCached(SpKeyAccount.GamePlayerId);
        if (TextUtils.isEmpty(gamePlayerId)) {
            gamePlayerId = "";
        }
        return TextUtils.equals(gameBindPlayId, gamePlayerId);
    }

    public static List<String> getAppRightList() {
        SpKeyAccount key = SpKeyAccount.AppRightList;
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime for
        // getValueByType.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // 先取内存缓存，没有则从磁盘读取并放入缓存
        ConcurrentHashMap cache = SpCacheUtils.objectCache;
        // Works on the shared SpCacheUtils.objectCache map directly, keyed by the SpKeyAccount
        // constant, so later calls skip storage once a list is cached. get and put are separate
        // steps, so two threads may both load from storage.
        Object value = cache.get(key);
        if (value == null) {
            value = KidsSpUtil.getValueByType(key, type);
            cache.put(key, value);
        }
        return (List<String>) value;
    }

    public static Boolean bgmSwitch;

    //声音开关
    public static Boolean soundOn = null;

    public static Boolean cachedState;

    /**
     * Loads SP_SOUND from the WorldPrefsFile preferences only on first use, defaulting to on;
     * after that the static field answers.
     */
    public static boolean isSoundOn() {
        if (soundOn == null) {
            SpUtil spUtil = SpUtil.getInstance("WorldPrefsFile");
            soundOn = spUtil.getBoolean("SP_SOUND", true);
        }
        return soundOn;
    }

    /**
     * Changes only the in-memory flag. This method does not write to WorldPrefsFile, so isSoundOn
     * reads the stored value again after the process restarts.
     */
    public static void setSoundOn(boolean on) {
        soundOn = on;
    }

    //震动开关：null until the settings page reads it from WorldPrefsFile
    public static Boolean vibrateEnabled = null;

    /**
     * Returns the raw Boolean, so callers must handle null before a value is set.
     */
    public static Boolean getVibrateEnabled() {
        return vibrateEnabled;
    }

    public static void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    /**
     * 获取业务openid（aiolos获取的）
     */
    public static String getBusinessOpenId() {
        // A null openid from Aiolos becomes "".
        String openId = AiolosAnalysisManager.getInstance().getBusinessOpenID();
        return openId == null ? "" : openId;
    }

    /**
     * 判断是否为当前用户：业务openid 或本地保存的 appsetid
     */
    public static boolean isCurrentUser(String userId) {
        // Compares against the raw Aiolos openid, so a null userId matches when Aiolos has none.
        // Otherwise it falls back to the cached app set id.
        if (TextUtils.equals(userId, AiolosAnalysisManager.getInstance().getBusinessOpenID())) {
            return true;
        } else {
            String appSetId = (String) SpCacheUtils.getCached(SpKey.AppSetId);
            return TextUtils.equals(userId, appSetId);
        }
    }

    /**
     * Memberless annotation type nested in UserManager.
     */
    public @interface VerifyType {
    }
}
