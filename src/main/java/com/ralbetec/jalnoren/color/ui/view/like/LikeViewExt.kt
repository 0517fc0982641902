/*
 * Extension functions on KidsImageView that switch a like icon between its liked and unliked
 * looks. Each public setter only picks which PAG asset to pass to the shared private applyLike.
 * applyLike stores the state in isSelected, which the wrapping views read back in isLike. It then
 * shows either the PAG view or the plain image view, hiding the other.
 */
package com.ralbetec.jalnoren.color.ui.view.like

import android.view.View
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.widgets.pag.PagView

/**
 * @description 设置点赞效果
 *
 */
private fun KidsImageView.applyLike(like: Boolean, assetPath: String, showAnim: Boolean) {
    isSelected = like
    if (like) {
        // ensurePagView runs before pagView is read in both branches. The pause stops any play
        // still running from an earlier tap before a new one starts.
        ensurePagView()
        val pagView: PagView = pagView
        pagView.pause()
        if (showAnim) {
            pagView.setAssetsPath(assetPath)
            // A repeat count of 1 plays the asset once rather than looping it.
            pagView.setRepeatCount(1)
            pagView.play()
            pagView.setVisible(true)
            imageView.setVisible(false)
        } else {
            pagView.visibility = View.GONE
            imageView.setVisible(true)
        }
        // The click sound plays on every call that likes, animated or not. Unliking stays silent.
        SoundManager.getInstance().playSound(null, SoundType.ClickLikeItem)
    } else {
        ensurePagView()
        val pagView: PagView = pagView
        pagView.pause()
        pagView.visibility = View.GONE
        imageView.setVisible(true)
    }
}

/**
 * @description 作品点赞效果
 *
 */
fun KidsImageView.setCreationLike(like: Boolean, showAnim: Boolean = true) {
    applyLike(like, "pag/my_creation_click_like.pag", showAnim)
}

/**
 * @description item/detail点赞效果
 *
 */
fun KidsImageView.setDetailLike(like: Boolean, showAnim: Boolean = true) {
    applyLike(like, "pag/community_detail_click_like.pag", showAnim)
}

/**
 * @description item/detail点赞效果
 *
 */
fun KidsImageView.setItemLike(like: Boolean, showAnim: Boolean = true) {
    applyLike(like, "pag/community_click_like.pag", showAnim)
}

/**
 * @description item/detail点赞效果
 *
 */
fun KidsImageView.setNewItemLike(like: Boolean, gold: Boolean = false, showAnim: Boolean = true) {
    // When gold is false this uses the same asset as setDetailLike.
    applyLike(like, if (gold) "pag/community_item_like_gold.pag" else "pag/community_detail_click_like.pag", showAnim)
}
