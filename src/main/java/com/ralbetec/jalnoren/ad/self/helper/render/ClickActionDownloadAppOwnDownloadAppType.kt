package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp

/**
 * 点击操作处理，下载app，自有广告类型
 */
class ClickActionDownloadAppOwnDownloadAppType : TypeToken<AdOwnDownloadApp>()
