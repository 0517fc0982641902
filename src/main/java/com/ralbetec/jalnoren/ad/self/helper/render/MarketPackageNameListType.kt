package com.ralbetec.jalnoren.ad.self.helper.render

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.bean.MarketPackageNameInfo

/**
 * MarketPackageNameInfo 列表
 */
class MarketPackageNameListType : TypeToken<List<MarketPackageNameInfo>>()
