/*
 * Supplies empty bodies for all five PAGImageView listener callbacks, so a subclass overrides only
 * the ones it needs and can be passed wherever a PAGImageViewListener is expected.
 */
package com.jalnoren.color.widgets.pag

import org.libpag.PAGImageView

/**
 * PAG 接口回调适配器基类。
 *
 * 由于 [PAGImageView.PAGImageViewListener] 接口中 5 个方法都未必被使用，因此提供该适配器方便子类只需要重写必要的回调方法。
 * 默认实现留空，子类可以视情况重写。
 */
open class PagAnimationListenerAdapter : PAGImageView.PAGImageViewListener {

    override fun onAnimationStart(view: PAGImageView) {
        // 默认空实现
    }

    override fun onAnimationEnd(view: PAGImageView) {
        // 默认空实现
    }

    override fun onAnimationCancel(view: PAGImageView) {
        // 默认空实现
    }

    override fun onAnimationRepeat(view: PAGImageView) {
        // 默认空实现
    }

    override fun onAnimationUpdate(view: PAGImageView) {
        // 默认空实现
    }
}
