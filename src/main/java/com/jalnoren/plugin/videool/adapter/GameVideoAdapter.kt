/*
 * Binds one row of the video list: a lock overlay, the item's image in the icon, a selected state
 * when the row matches the adapter's selected position, and a download badge when CacheManager
 * reports the video as cached. The lock, selection and badge views are null-checked, so a layout
 * without one of them skips that step.
 */
package com.jalnoren.plugin.videool.adapter

import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.videool.R
import com.jalnoren.plugin.videool.bean.VideoItemBean
import com.jalnoren.plugin.videool.manager.CacheManager
import com.jalnoren.plugin.videool.widget.LockView
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasCommonConfig
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.jalnoren.base.BaseViewHolder

/**
 * 视频列表适配器
 */
class GameVideoAdapter : VideoAdapter() {

    override fun convert(h: BaseViewHolder, bean: VideoItemBean, position: Int) {
        val ivIcon = h.getView<ImageView>(R.id.iv_icon)
        val viewLock = h.getView<LockView>(R.id.view_lock)
        viewLock?.let {
            // Locked only when googlePayType is 3, the user is not VIP, and the overseas config's
            // unLockAllGame is not 1.
            val isLock = bean.run {
                googlePayType == 3 && !MemberPao.isVip() && (GlobalConfig.getOverseasCommonConfig()as OverseasCommonConfig).unLockAllGame != 1
            }
            viewLock.setLock(isLock)
        }
        //加载小图标
        KidsImageLoader.getInstance().loadIntoView(ivIcon, bean.img, "", com.jalnoren.plugin.base.R.drawable.replaceable_default_icon_bg)
        //是否选中
        val ivTv = h.getView<ImageView>(R.id.iv_tv)
        // Uses the holder's current adapter position, not the position argument.
        ivTv?.isSelected = (selectedPosition == h.adapterPosition)
        //下载标识
        val ivDown = h.getView<View>(R.id.iv_down)
        ivDown?.visibility = if (CacheManager.isVideoCached(bean)) View.VISIBLE else View.GONE
    }

}
