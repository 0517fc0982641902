package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenExternalApp

/**
 * 处理打开外部app，自有广告类型
 */
class HandleOpenExternalAppOwnOpenExternalAppType : TypeToken<AdOwnOpenExternalApp>()
