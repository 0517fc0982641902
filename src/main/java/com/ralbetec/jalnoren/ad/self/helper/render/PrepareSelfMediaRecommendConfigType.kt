package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaRecommendConfig

/**
 * 推荐配置 SelfMediaRecommendConfig
 */
class PrepareSelfMediaRecommendConfigType : TypeToken<SelfMediaRecommendConfig>()
