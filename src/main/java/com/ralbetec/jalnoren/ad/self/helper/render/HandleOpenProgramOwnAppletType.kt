package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnApplet

/**
 * 处理打开小程序，自有广告类型
 */
class HandleOpenProgramOwnAppletType : TypeToken<AdOwnApplet>()
