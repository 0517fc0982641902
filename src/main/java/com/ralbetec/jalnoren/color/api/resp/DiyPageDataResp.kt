package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.NewPageServerBean
import com.ralbetec.android.engine.bean.PageFieldData
import com.ralbetec.jalnoren.color.api.data.DiyFieldDataBean
import com.ralbetec.jalnoren.color.api.data.DiyStyleFieldDataBean

/**
 * DIY 贴纸模板页面数据
 */
@Keep
class DiyPageDataResp : NewPageServerBean<PageFieldData, DiyFieldDataBean, DiyStyleFieldDataBean>()
