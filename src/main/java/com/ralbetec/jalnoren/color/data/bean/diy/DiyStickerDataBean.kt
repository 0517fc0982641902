package com.ralbetec.jalnoren.color.data.bean.diy

import androidx.annotation.Keep

/**
 * DIY 贴画模板；dataId（服务端数据标题）即贴画 id
 */
@Keep
class DiyStickerDataBean : BaseDiyDataBean() {
    val paintId: String
        get() = dataId
}
