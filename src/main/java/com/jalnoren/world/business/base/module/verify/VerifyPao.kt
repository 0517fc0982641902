/*
 * Shows verification through a shared VerifyPao's IVerify held in lazyValue, and each call
 * silently does nothing when that value is null.
 */
package com.jalnoren.world.business.base.module.verify

import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * 验证互动进程门面
 *
 */
class VerifyPao(path: String) : BasePao<IVerify>(path) {
    companion object {
        val instance: VerifyPao = VerifyPao("/Plugin_Verify/Verify")
        fun showVerifyForScene(sceneCode: Int, callback: VerifyCallBack) {
            instance.lazyValue.value?.show(sceneCode, callback)
        }

        fun showVerify(callback: VerifyCallBack) {
            // Forwards scene code 0 to show.
            instance.lazyValue.value?.show(0, callback)
        }
    }
}
