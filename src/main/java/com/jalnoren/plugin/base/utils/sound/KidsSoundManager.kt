/*
 * Plays sound effects through KidsSoundUtil after a memory check, and registers play limits and a
 * global enable check with KidsSoundUtil on first use. Every public play method funnels into
 * playSoundInternal. The click sounds share the lock object as their target, and worldTabSounds
 * lists the tab sound resources.
 */
package com.jalnoren.plugin.base.utils.sound

import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil

import com.jalnoren.world.component.util.base.sound.KidsSoundUtil.CallBack

object KidsSoundManager {

    /**
     * Runs once, when the object is first accessed, so the play limits and the predicate are in
     * place before any play call reaches KidsSoundUtil.
     */
    init {
        KidsSoundUtil.maxPlays.put(R.raw.audio_download_start, 1)
        KidsSoundUtil.maxPlays.put(R.raw.audio_download_success, 1)
        KidsSoundUtil.predicates.add(object : KidsSoundUtil.Predicate {
            override fun isEnable(): Boolean {
                return KidsAppUtil.isMainProcessActive() && UserManager.isSoundOn() && !GamePao.isLaunched()
            }
        })
    }

    @JvmField
    val lock = Any()

    @JvmStatic
    fun playSoundInternal(target: Any?, type: SoundType, callBack: CallBack?) {
        // Types that need memory limiting are dropped while memory is limited, and the callback is
        // then never invoked.
        if (type.isNeedLimitMemoryUsage && UIUtil.isMemoryLimited()) {
            return
        }
        KidsSoundUtil.play(target, type.getRawId(), type.isEffect, callBack)
    }

    @JvmStatic
    fun playSound(type: SoundType) {
        playSoundInternal(null, type, null)
    }

    @JvmStatic
    fun playSoundWithTarget(target: Any?, type: SoundType) {
        playSoundInternal(target, type, null)
    }

    @JvmStatic
    fun playClickSound() {
        playSoundInternal(lock, SoundType.Click, null)
    }

    @JvmStatic
    fun playCloseClickSound() {
        playSoundInternal(lock, SoundType.CloseClick, null)
    }

    /**
     * Twelve resource ids, where index 0 holds world_tab1 and index 11 holds world_tab12.
     */
    @JvmField
    val worldTabSounds = intArrayOf(
        R.raw.world_tab1,
        R.raw.world_tab2,
        R.raw.world_tab3,
        R.raw.world_tab4,
        R.raw.world_tab5,
        R.raw.world_tab6,
        R.raw.world_tab7,
        R.raw.world_tab8,
        R.raw.world_tab9,
        R.raw.world_tab10,
        R.raw.world_tab11,
        R.raw.world_tab12
    )
}
