/*
 * Turns server page responses into app-side beans. convertModelCompClassifyList builds one
 * classify bean for each area whose style carries a ModelConfigStyleFieldDataBean, and one
 * component item for each usable data entry in that area. convert flattens the entries of every
 * area that have field data into DiyStickerDataBean objects, then keeps only the first bean for
 * each paintId. Both methods hold no state and read only the response passed in.
 */
package com.ralbetec.jalnoren.color.util

import com.jalnoren.color.app.inithelper.config.ModelCompClassifyBean
import com.jalnoren.color.app.inithelper.config.ModelCompClassifyConfigBean
import com.jalnoren.color.app.inithelper.config.ModelCompItemBean
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.api.data.DiyFieldDataBean
import com.ralbetec.jalnoren.color.api.resp.DiyPageDataResp
import com.ralbetec.jalnoren.color.api.resp.ModelConfigPageDataResp
import com.ralbetec.jalnoren.color.data.bean.ModelConfigFieldDataBean
import com.ralbetec.jalnoren.color.data.bean.ModelConfigStyleFieldDataBean
import com.ralbetec.jalnoren.color.data.bean.diy.BaseDiyDataBean
import com.ralbetec.jalnoren.color.data.bean.diy.DiyStickerDataBean

import java.util.ArrayList
import java.util.HashSet

import kotlin.jvm.JvmStatic

object ModelConfigDataConvertHelper {

    @JvmStatic
    fun convertModelCompClassifyList(pageServerBean: ModelConfigPageDataResp): ModelCompClassifyConfigBean {
        val classifyConfigBean = ModelCompClassifyConfigBean()
        val areaData = pageServerBean.areaData
        for (areaDataBean in areaData) {
            val classifyBean = ModelCompClassifyBean()
            // An area with a null style, or with style field data of another type, is skipped
            // whole, and the classify bean made for it is dropped.
            val areaStyle = areaDataBean.style ?: continue
            val fieldData = areaStyle.fieldData as? ModelConfigStyleFieldDataBean ?: continue
            classifyBean.id = fieldData.categoryID
            classifyBean.name = areaDataBean.areaName
            classifyBean.normalIcon = fieldData.normalIcon
            classifyBean.selectIcon = fieldData.selectIcon
            classifyBean.focus = fieldData.focus

            // The list is sized to the entry count. Entries without ModelConfigFieldDataBean and
            // repeated titles are skipped, so it can end up shorter.
            val compItemList = ArrayList<ModelCompItemBean>(areaDataBean.data.size)
            // The title cache is new for each area, so the same title can still appear in two
            // different areas.
            val compIdCache = HashSet<String>()
            for (dataBean in areaDataBean.data) {
                val fieldDataBean = dataBean.fieldData as? ModelConfigFieldDataBean ?: continue
                val itemBean = ModelCompItemBean()
                // 防止数据重复
                if (compIdCache.contains(dataBean.title)) {
                    KidsLogUtil.logError(KidsLogTag.ModelConfigLog, "重复组件ID: ${dataBean.title}")
                    continue
                }
                compIdCache.add(dataBean.title)
                itemBean.classify = dataBean.title
                itemBean.cover = fieldDataBean.cover
                itemBean.isPay = fieldDataBean.isPay
                itemBean.isAd = fieldDataBean.isAd
                itemBean.fileUrl = fieldDataBean.fileUrl
                itemBean.setMarkTag(dataBean.markTag)

                compItemList.add(itemBean)
            }
            classifyBean.items = compItemList
            classifyConfigBean.addModelCompClassifyBean(classifyBean)
        }
        return classifyConfigBean
    }

    /**
     * Entries with null fieldData are skipped, and a null markTag becomes an empty string.
     */
    fun convert(pageServerBean: DiyPageDataResp): List<DiyStickerDataBean> {
        val diyStickerBeans = ArrayList<BaseDiyDataBean>()
        val areaDatas = pageServerBean.areaData
        for (areaDatum in areaDatas) {
            for (dataBean in areaDatum.data) {
                val fieldDataBean: DiyFieldDataBean = dataBean.fieldData ?: continue
                val diyStickerDataBean = DiyStickerDataBean().apply {
                    dataId = dataBean.title
                    cover = fieldDataBean.cover
                    fileUrl = fieldDataBean.fileUrl
                    isPay = fieldDataBean.isPay
                    isAd = fieldDataBean.isAd
                    markTag = dataBean.markTag ?: ""
                }
                diyStickerBeans.add(diyStickerDataBean)
            }
        }
        // HashSet.add returns false for a value already present, so the filter below keeps only
        // the first bean with each paintId. For paintIds 1, 2, 1 the first two beans survive. A
        // null paintId counts as one value, so only the first null passes.
        val idSet = HashSet<Any?>()
        val list = ArrayList<DiyStickerDataBean>()
        val filterList: List<DiyStickerDataBean> = diyStickerBeans.filterIsInstance<DiyStickerDataBean>().filter {
            it as DiyStickerDataBean
            // 将集合放进去判断，如果重复的就不会进filter
            idSet.add(it.paintId)
        }
        list.addAll(filterList)
        return list
    }
}
