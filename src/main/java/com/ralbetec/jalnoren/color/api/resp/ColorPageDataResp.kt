/*
 * Models the coloring home page response as a page id with themed areas. Each area carries its
 * category tab style and the theme items under it, and every field has a default, so missing JSON
 * keys still leave usable values.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.bean.StyleBean
import com.ralbetec.android.engine.bean.StyleFieldDataBean
import com.ralbetec.jalnoren.color.api.bean.FieldDataBeanWrap

/**
 * 涂色首页页面数据：每个区域是一个主题分类（style.fieldData 为分类标签），区域数据为分类下的主题
 */
@Keep
class ColorPageDataResp {
    var pageID: String = ""
    var areaData: List<ThemeAreaBean> = listOf()

    @Keep
    class ThemeAreaBean {
        var areaID: String = ""
        var areaName: String = ""
        var moduleCode: String = ""
        var style: StyleBean<ClassifyStyleFieldData>? = null
        var data: List<ThemeDataBean> = listOf()
    }

    /** 主题：fieldData 的扩展字段为 MainExtraFieldData */
    @Keep
    class ThemeDataBean : DataBean<FieldDataBeanWrap>() {
        /**
         * Turns a null picture URL from the base bean into an empty string, so callers always get
         * a non-null value.
         */
        override fun getPicUrl(): String = super.getPicUrl() ?: ""
        var publicDate: Long = 0
    }

    /** 分类标签样式 */
    @Keep
    class ClassifyStyleFieldData : StyleFieldDataBean() {
        var title: String = ""
        var defaultIcon: String = ""
        var selectIcon: String = ""
        var defaultWebpIcon: String = ""
        var categoryID: Int = 0
    }
}
