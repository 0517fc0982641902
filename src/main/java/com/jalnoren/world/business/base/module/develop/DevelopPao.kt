/*
 * Exposes one shared DevelopPao bound to a fixed path, plus a static helper that passes an
 * ad-loaded state to the IDevelop value behind it.
 */
package com.jalnoren.world.business.base.module.develop

import com.jalnoren.world.business.base.module.plugin.BasePao

class DevelopPao(path: String) : BasePao<IDevelop>(path) {

    companion object {
        @JvmField
        val instance: DevelopPao = DevelopPao("/Plugin_Develop/Develop")

        /**
         * 设置广告加载状态
         */
        @JvmStatic
        fun setAdLoaded(
            position: Int,
            isFramework: Boolean,
        ) {
            // The safe call skips the forward when lazyValue holds null.
            instance.lazyValue.value?.setAdLoaded(position, isFramework)
        }
    }
}
