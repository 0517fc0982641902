package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.NewPageServerBean
import com.ralbetec.android.engine.bean.PageFieldData
import com.ralbetec.jalnoren.color.api.data.MaterialColorFieldDataBean
import com.ralbetec.jalnoren.color.api.data.MaterialColorStyleFieldDataBean

/**
 * 素材颜色页面数据：区域为颜色分类（moduleCode CategoryColor）
 */
@Keep
class MaterialColorDataResp :
    NewPageServerBean<PageFieldData, MaterialColorFieldDataBean, MaterialColorStyleFieldDataBean>()
