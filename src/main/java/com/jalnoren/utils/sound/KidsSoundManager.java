/*
 * Plays app sounds through the shared KidsSoundUtil player, and decides whether each request may
 * play. The constructor runs once, from the double-checked getInstance. It sets one-shot limits
 * and adds a predicate checked against each play. The play overloads all end in the three-argument
 * play, which first drops memory-heavy sounds and then passes the raw id and owner to
 * KidsSoundUtil. Click and close sounds share a private owner object. release passes a caller's
 * scope back to KidsSoundUtil.
 */
package com.jalnoren.utils.sound;

import android.os.Build;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.baseservice.R;
import com.jalnoren.managers.UserManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsSoundUtil;
import com.jalnoren.utils.UIUtil;

/**
 * <pre>
 *  description : 声音管理
 * </pre>
 */
@SuppressWarnings("all")
public class KidsSoundManager {

    /**
     * volatile, so the unlocked null check in getInstance never sees a half-built instance.
     */
    private static volatile KidsSoundManager INSTANCE;

    /**
     * 全局声音作用域
     */
    private final Object globalScope = new Object();

    /**
     * Twelve tab sounds chosen by index modulo length, e.g. index 13 gives 13 % 12 = 1, which is
     * world_tab2.
     */
    private final int[] worldTabSounds = new int[]{
            R.raw.world_tab1, R.raw.world_tab2, R.raw.world_tab3, R.raw.world_tab4,
            R.raw.world_tab5, R.raw.world_tab6, R.raw.world_tab7, R.raw.world_tab8,
            R.raw.world_tab9, R.raw.world_tab10, R.raw.world_tab11, R.raw.world_tab12
    };

    /**
     * These settings go to the KidsSoundUtil singleton, so they apply to every sound played
     * through it.
     */
    private KidsSoundManager() {
        // 某些声音最多播放一次
        KidsSoundUtil.getInstance().setMaxPlayCount(R.raw.audio_download_start, 1);
        // The download start and success prompts are capped at one play each.
        KidsSoundUtil.getInstance().setMaxPlayCount(R.raw.audio_download_success, 1);

        // 拦截前提条件
        KidsSoundUtil.getInstance().addPredicate((rawId, owner) -> {
            // The config flag is read each time the predicate runs, not cached at construction.
            boolean audioEnableAndroid33 = ConfigInitHelper.getInstance().getDevelopConfigBean().isAudioEnableAndroid33();
            // 拦截：未开启 audioEnableAndroid33，且系统大于等于 android 13
            if (!audioEnableAndroid33 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, all sound is blocked unless the develop config enables
                // it, whatever the foreground and sound settings are.
                return false;
            }

            // 主应用在前台、且声音开启、且当前未在游戏中
            return KidsAppUtil.isMainOnForeground() && UserManager.isSoundOn() && AppGlobal.getInt("GLOBAL_GAME_STATE") <= 0;
        });

    }

    /**
     * Double-checked locking: the lock is taken only while INSTANCE is still null.
     */
    public static KidsSoundManager getInstance() {
        if (INSTANCE == null) {
            synchronized (KidsSoundManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidsSoundManager();
                }
            }
        }
        return INSTANCE;
    }

    public void play(SoundType soundType) {
        play(null, soundType, null);
    }

    public void playTabSound(Object owner, int index) {
        final int[] worldTabSounds = this.worldTabSounds;
        // index must be non-negative, because a negative remainder would fall outside the array.
        final int soundTabSound = worldTabSounds[index % worldTabSounds.length];
        KidsSoundUtil.getInstance().play(owner, soundTabSound);
    }


    public void play(Object owner, SoundType soundType) {
        play(owner, soundType, null);
    }

    public void play(Object owner, SoundType soundType, KidsSoundUtil.CallBack callBack) {
        // Sounds flagged for memory limiting are dropped silently while UIUtil reports limiting,
        // and callBack is then never passed on.
        if (soundType.isNeedLimitMemoryUsage() && UIUtil.needLimitMemoryUsage()) {
            // 需要限制内存使用时，此声音不播放
            return;
        }
        KidsSoundUtil.getInstance().play(owner, soundType.getRawId(), null, callBack);
    }

    /**
     * 播放点击声音
     */
    public void playClick() {
        playGlobal(SoundType.Click);
    }

    /**
     * 播放关闭声音
     */
    public void playClose() {
        playGlobal(SoundType.CloseClick);
    }


    public void playGlobal(SoundType soundType) {
        // Every global sound uses the one private globalScope owner, which keeps it apart from any
        // caller's owner.
        play(globalScope, soundType, null);
    }


    /**
     * 释放声音
     *
     * @param scope 释放范围
     */
    public void release(Object scope) {
        KidsSoundUtil.getInstance().release(scope);
    }

}
