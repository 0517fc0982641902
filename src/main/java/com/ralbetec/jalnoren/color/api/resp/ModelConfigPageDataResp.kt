package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.NewPageServerBean
import com.ralbetec.android.engine.bean.PageFieldData
import com.ralbetec.jalnoren.color.data.bean.ModelConfigFieldDataBean
import com.ralbetec.jalnoren.color.data.bean.ModelConfigStyleFieldDataBean

/**
 * 模特换装组件配置页面数据：区域为组件分类，数据为组件
 */
@Keep
class ModelConfigPageDataResp :
    NewPageServerBean<PageFieldData, ModelConfigFieldDataBean, ModelConfigStyleFieldDataBean>()
