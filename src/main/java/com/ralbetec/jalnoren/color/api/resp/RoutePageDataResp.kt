package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.NewPageServerBean
import com.ralbetec.android.engine.bean.PageFieldData
import com.ralbetec.jalnoren.color.api.bean.FieldDataBeanWrap
import com.ralbetec.jalnoren.color.api.bean.StyleFieldDataBeanWrap

/**
 * 按 routeCode 请求的页面数据（如画框），数据的扩展字段按需解析
 */
@Keep
class RoutePageDataResp : NewPageServerBean<PageFieldData, FieldDataBeanWrap, StyleFieldDataBeanWrap>()
