package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp

/**
 * 发送分析展示，自有广告类型
 */
class SendAnalyticsOnShowOwnDownloadAppType : TypeToken<AdOwnDownloadApp>()
