/*
 * Keeps the background-music asset path that the editor uses. The value lives in a
 * preference-backed delegate: its initial value comes from a lambda that reads
 * SpKeyColor.SelectBgm, and each change to a different value is written back on the file thread.
 * The getters match the stored path against the ColorBgmEnum entries. They fall back to Bgm020001,
 * or to index 0, when the path is empty or matches no entry. updateNewBgm assigns the path and
 * then posts BGM_SOUND_SWITCH carrying it.
 */
package com.ralbetec.jalnoren.color.util

import android.util.Log
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.LazySpObservableProperty
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.constant.ColorBgmEnum
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import kotlin.enums.EnumEntries
import kotlin.reflect.KProperty

/**
 * 描述：编辑界面，BGM  切换逻辑拆分出来
 * 仅用于保存切换正在使用的BGM
 */
object EditBgmHelper {

    /**
     * 保存背景音乐选择的路径
     * 使用独立的key
     */
    private val selectBgmDelegate = object :
        LazySpObservableProperty<String>({
            KidsSpUtil.getValueByType(SpKeyColor.SelectBgm, object : TypeToken<String>() {}.type) as String
        }) {
        // Returning true always accepts the new value. The preference write is queued only when
        // the value actually changes, so setting the same path twice writes once.
        override fun beforeChange(property: KProperty<*>, oldValue: String, newValue: String): Boolean {
            if (oldValue != newValue) {
                KidsThreadUtil.executeFileOpt({
                    KidsSpUtil.putValue(SpKeyColor.SelectBgm, newValue)
                }, "cacheValueLazy")
            }
            return true
        }

    }

    private var selectBgm by selectBgmDelegate

    /**
     * 获取背景音乐枚举
     */
    val bgmEntries: EnumEntries<ColorBgmEnum>
        get() = ColorBgmEnum.entries

    /**
     * 获取背景音乐地址
     */
    fun getBgmPath(): String {
        // The stored path is used only if it equals some entry's assetPath, so a stale path for a
        // track no longer in the enum falls back to Bgm020001.
        var selectBgmPath = ColorBgmEnum.Bgm020001.assetPath
        val trackList = ArrayList<String>()
        bgmEntries.forEach {
            trackList.add(it.assetPath)
        }
        if (selectBgm.isNotEmpty() && trackList.contains(selectBgm)) {
            selectBgmPath = selectBgm
        }
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "getBgmPath#selectBgm =%s", selectBgmPath)
        return selectBgmPath
    }

    /**
     * 获取当前选择的背景音乐枚举类型
     */
    fun getCurrentBgmEnum(): ColorBgmEnum {
        var selectBgmEnum = ColorBgmEnum.Bgm020001
        if (selectBgm.isNotEmpty()) {
            val trackList = ArrayList<String>()
            bgmEntries.forEach {
                trackList.add(it.assetPath)
            }
            // trackList is built in entry order, so a found index maps directly to
            // bgmEntries[index].
            val index = trackList.indexOf(selectBgm)
            if (index >= 0) {
                selectBgmEnum = bgmEntries[index]
            }
        }
        return selectBgmEnum
    }

    /**
     * 在bgmEntries中选中那个值，默认返回第一个所以
     */
    fun getInitSelectBgmPosition(): Int {
        // A stored path that is empty or unknown gives -1; takeIf turns that into null, and the
        // elvis operator returns 0, the first entry.
        return (bgmEntries.indexOfFirst {
            it.assetPath == selectBgm
        }.takeIf {
            it >= 0
        } ?: 0)
    }

    /**
     * 设置新的背景音乐
     */
    fun updateNewBgm(bgm: String) {
        // The assignment comes first, so a subscriber that reads getBgmPath when the event arrives
        // sees the new path even before the async preference write finishes.
        selectBgm = bgm
        //发送切换音乐的消息
        KidsRxBus
            .post(KidsEvent.BGM_SOUND_SWITCH, bgm)
    }
}
