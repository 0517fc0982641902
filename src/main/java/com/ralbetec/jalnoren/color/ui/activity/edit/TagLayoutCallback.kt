/*
 * Reacts to sticker tag events from a DiyLayout: every event is logged, deletion and mirroring
 * play sounds, deleting a bitmap tag with an id reports an analytics event, and deselection
 * removes tags whose restoreScale is below 0.09.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.text.TextUtils
import android.util.Log
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.ralbetec.jalnoren.color.data.bean.StickerBean
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyBitmapTagView
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyLayout
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyTagType
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyTagView

/** 贴纸标签布局回调：记录日志、播放音效并上报删除埋点。 */
class TagLayoutCallback : DiyLayout.Callback {

    override fun onItemDisSelect(view: DiyTagView, type: DiyTagType) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "onItemDisSelect restoreScale=%s", view.restoreScale)
        // Deselecting a tag with restoreScale below 0.09 makes the view remove itself; a larger
        // value keeps it.
        if (view.restoreScale < 0.09f) {
            view.removeSelfView()
        }
    }

    override fun onItemDelete(view: DiyTagView, type: DiyTagType) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "onItemDelete ")
        SoundManager.getInstance().play(SoundType.ClickDeleteSticker)
        // Only bitmap tags with a non-empty tagId are reported; the tag's id is turned into a name
        // through StickerBean.getIdName and sent as pageName.
        if (view is DiyBitmapTagView && !TextUtils.isEmpty(view.tagId)) {
            val name = StickerBean.getIdName(view.tagId)
            val event = AiolosPoint(AiolosEvent.STICKER_ITEM_REMOVE)
            event.pageName = name
            event.report()
        }
    }

    override fun onItemDoubleClick(view: DiyTagView, type: DiyTagType) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "onItemDoubleClick ")
    }

    override fun onSymmetry(view: DiyTagView?, type: DiyTagType?, symmetry: Boolean) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "onSymmetry %s", symmetry)
        // The symmetry flag selects one of two reverse sounds, so mirroring on and off sound
        // different.
        SoundManager.getInstance().play(if (symmetry) SoundType.ClickReverseSticker1 else SoundType.ClickReverseSticker2)
    }
}
