package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp

/**
 *显示自有广告打开下载提示，自有广告类型
 */
class ShowOwnOpenDownloadPromptOwnDownloadAppType : TypeToken<AdOwnDownloadApp>()
