/*
 * Makes a PAGImageView loop by jumping back to frame 0 on its last frame; the update callback is
 * final, so subclasses cannot replace it.
 */
package com.jalnoren.color.widgets.pag

import org.libpag.PAGImageView

/**
 * 循环播放专用监听器，只针对 [onAnimationUpdate] 进行判定。
 *
 * 检查帧索引并在最后一帧时将其重置为 0，从而实现循环播放效果。
 */
open class PagRepeatAnimationListener : PagAnimationListenerAdapter() {

    final override fun onAnimationUpdate(view: PAGImageView) {
        // With 60 frames, frame 59 triggers the reset; with 0 frames the limit is -1, so the check
        // is always true.
        if (view.currentFrame() >= view.numFrames() - 1) {
            view.setCurrentFrame(0)
        }
    }
}
