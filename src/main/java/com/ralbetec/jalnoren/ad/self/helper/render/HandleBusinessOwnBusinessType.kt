package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnBusiness

/**
 * 处理业务，自有广告类型
 */
class HandleBusinessOwnBusinessType : TypeToken<AdOwnBusiness>()
