/*
 * Maps a verification type to the audio ID of its guide prompt.
 */
package com.jalnoren.world.business.base.module.verify

import com.jalnoren.world.business.base.module.verify.bean.VerifyType

interface IVerifyProcessor {

    /**
     * 获取验证引导语的音频ID
     */
    fun getVerifyAudioID(@VerifyType verifyType: Int): Int
}
