package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb

/**
 * 处理打开web，自有广告类型
 */
class HandleOpenWebOwnOpenWebType : TypeToken<AdOwnOpenWeb>()
