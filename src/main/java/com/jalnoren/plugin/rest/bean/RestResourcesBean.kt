/*
 * Holds mutable state for a rest scene: a current sound index, lists of sound paths and sound ids,
 * a background bitmap, flags and talk data.
 */
package com.jalnoren.plugin.rest.bean

import android.graphics.Bitmap

/**
 * Describe:小奇人休息室资源释放公共类
 */
class RestResourcesBean {
    var mCurSound = 0
    var restSoundPathList: MutableList<String> = mutableListOf()
    var restSoundIdList: MutableList<Int> = mutableListOf()
    var restBgBitmap: Bitmap? = null
    var restBgmId = 0
    var isShowTalk = false
    var restType = 0
    var isNight = false
    var restTalkBean: RestQiqiBean? = null
}
