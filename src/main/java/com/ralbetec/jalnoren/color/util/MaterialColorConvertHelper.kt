/*
 * Turns server page data into material-color tabs, keeps them in shared preferences, and downloads
 * their icons into per-area files. convertMaterialColorList builds the tabs and
 * saveMaterialColorData stores them under MaterialColorTabList. checkMaterialDataDown queues
 * ConfigInitTask(10), under which init registers downloadMaterialColorData with HostLambda. That
 * download reads the kept list and fetches each non-empty icon URL to its getMaterialPicFilePath
 * location. Only when every fetch succeeds does it store the list under MaterialColorTabDownList,
 * set downloadSuccess and reload the palette. The volatile flags block overlapping or repeated
 * runs until resetMaterialDownloadSuccess clears the success flag.
 */
package com.ralbetec.jalnoren.color.util

import android.text.TextUtils
import android.util.Log
import com.jalnoren.color.download.FileUrlMd5ValueHelper
import com.jalnoren.color.utils.KidsFileUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsSimpleDownUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.api.data.MaterialColorTabDataBean
import com.ralbetec.jalnoren.color.api.resp.MaterialColorDataResp
import com.ralbetec.jalnoren.color.core.manager.PaletteManager
import com.ralbetec.jalnoren.color.data.sp.SpKeyMaterialColorFile
import java.io.File
import unnamed.ConfigInitTask
import unnamed.HostLambda

/**
 * 描述：素材转换
 */
object MaterialColorConvertHelper {

    const val ROUTE_CODE = "Color"

    @Volatile
    var downloadSuccess = false
    @Volatile
    var downloading = false
    const val MATERIAL_DATA_FILE_DIR = "OnlineMaterial"

    /**
     * The object initializer runs on first access to the object, so this registration is in place
     * before checkMaterialDataDown can queue the task.
     */
    init {
        // the download task queued below (ConfigInitTask 10) passes no owner: its body is this helper's
        HostLambda.register(ConfigInitTask::class.java, 10) { _, _, _ -> downloadMaterialColorData(); null }
    }

    /**
     * 下载素材颜色数据: the tabs the home kept ([getMaterialColorData], MaterialColorTabList), their tab and item icons
     * under [MATERIAL_DATA_FILE_DIR] ([getMaterialPicFilePath]); once all are there the tabs are kept for the palette
     * (MaterialColorTabDownList).
     * A failed icon leaves downloadSuccess false, so a later check tries again; new tabs kept reset it (the presenter).
     */
    private fun downloadMaterialColorData() {
        downloading = true
        try {
            // If no tab list is stored, the method returns early. finally still clears
            // downloading, and downloadSuccess stays false, so a later check retries.
            val tabList = getMaterialColorData() ?: return
            for (tab in tabList) {
                // Each item icon URL is paired with a plain path, and the tab's default and select
                // icons are paired with Tab_-prefixed paths. A null item icon gets an empty-string
                // path but is skipped by the null check below.
                val icons = tab.items.map { it.icon to getMaterialPicFilePath(it.icon ?: "", tab.areaID) } +
                        listOf(tab.defaultIcon, tab.selectIcon).map { it to getMaterialPicFilePath(it, tab.areaID, true) }
                // any short-circuits, so downloads run in order and stop at the first failure. In
                // that case nothing is stored, and the icons after it are not tried in this run.
                if (icons.any { (url, path) -> !url.isNullOrEmpty() && !KidsSimpleDownUtil.downloadFile(url, path) }) return
            }
            // Written only after the icons of every tab have downloaded.
            KidsSpUtil.putValue(SpKeyMaterialColorFile.MaterialColorTabDownList, tabList)
            downloadSuccess = true
            PaletteManager.getInstance().reloadPaletteBeanList()
        } catch (e: Exception) {
            // On any exception, downloadSuccess stays false and finally clears downloading, so the
            // next check can start again.
            KidsLogUtil.printException(e)
        } finally {
            downloading = false
        }
    }


    /**
     * 检查并下载素材颜色数据
     */
    @JvmStatic
    @Synchronized
    fun checkMaterialDataDown() {
        // @Synchronized on the object stops two threads from both passing this check. Setting
        // downloading here, before the pool task starts, keeps a second call from queuing another
        // task.
        if (!downloading && !downloadSuccess && KidsNetUtil.isConnected()) {
            downloading = true
            KidsThreadUtil.executeInPool(ConfigInitTask(10), "downloadMaterialColorData")
        }
    }

    /**
     * 重置素材下载成功状态
     */
    @JvmStatic
    fun resetMaterialDownloadSuccess() {
        // This is not synchronized. Once cleared, the next checkMaterialDataDown downloads again,
        // provided no download is running and the network is connected.
        downloadSuccess = false
    }

    /**
     * 转换数据
     */
    @JvmStatic
    fun convertMaterialColorList(pageServerBean: MaterialColorDataResp): ArrayList<MaterialColorTabDataBean> {
        val tabDataList = ArrayList<MaterialColorTabDataBean>()
        for (areaDataBean in pageServerBean.getAreaData()) {
            // Only areas whose module code is "CategoryColor" become tabs. TextUtils.equals treats
            // a null code as unequal.
            if (!TextUtils.equals("CategoryColor", areaDataBean.getModuleCode())) {
                continue
            }
            // The tab is filled before its style is checked but is added only at the end. An area
            // whose style or field data is null is therefore dropped entirely by continue.
            val tabData = MaterialColorTabDataBean()
            //区域id
            tabData.areaID = areaDataBean.getAreaID()
            //区域名称
            tabData.tabName = areaDataBean.getAreaName()

            //选项卡样式
            val style = areaDataBean.getStyle() ?: continue
            //选项卡对应的数据
            val fieldDataBean = style.getFieldData() ?: continue
            //选项标题标识
            tabData.headerTitle = style.getHeaderTitle()
            //是否收费
            tabData.isPay = fieldDataBean.isPay
            //是否广告
            tabData.isAd = fieldDataBean.isAd
            //未选中图标
            tabData.defaultIcon = fieldDataBean.defaultIcon
            //选中后的图标
            tabData.selectIcon = fieldDataBean.selectIcon
            //json中数组的顺序
            tabData.sortIndex = fieldDataBean.sortIndex
            //构建tab的子节点
            val materialColorItemList =
                ArrayList<MaterialColorTabDataBean.MaterialColorItemBean>(areaDataBean.getData().size)
            for (item in areaDataBean.getData()) {
                // Items without field data are left out, so a tab can have fewer items than its
                // data list, or none at all.
                val imgResourceBean = item.getFieldData() ?: continue
                //颜色条目对应对象
                val materialColorItem = MaterialColorTabDataBean.MaterialColorItemBean()
                //显示名称
                materialColorItem.title = item.getTitle()
                //图标地址
                materialColorItem.icon = imgResourceBean.icon
                materialColorItemList.add(materialColorItem)
            }
            tabData.setItems(materialColorItemList)
            tabDataList.add(tabData)
        }
        // Tabs are returned in server area order. sortIndex is stored but not applied here.
        return tabDataList
    }

    /**
     * 本端缓存中获取素材颜色下载信息
     */
    @JvmStatic
    fun getMaterialColorDownData(): ArrayList<MaterialColorTabDataBean>? {
        // Reads the list that downloadMaterialColorData writes once all of its icons are on disk.
        return KidsSpUtil.getValueByType(
            SpKeyMaterialColorFile.MaterialColorTabDownList,
            object : TypeToken<List<MaterialColorTabDataBean?>?>() {}.type
        ) as ArrayList<MaterialColorTabDataBean>?
    }

    /**
     * 保存颜色数据
     */
    @JvmStatic
    fun saveMaterialColorData(tabList: ArrayList<MaterialColorTabDataBean>) {
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.DrawColor,
            "【纹理】数据 = %s => %s",
            tabList.size,
            tabList
        )
        // Saving does not touch downloadSuccess. resetMaterialDownloadSuccess has to be called
        // before a later check will download icons for the new list.
        KidsSpUtil.putValue(
            SpKeyMaterialColorFile.MaterialColorTabList,
            tabList
        )
    }

    /**
     * 本端缓存中获取素材颜色信息
     */
    @JvmStatic
    fun getMaterialColorData(): ArrayList<MaterialColorTabDataBean>? {
        // Reads the list that saveMaterialColorData writes, which may include tabs whose icons are
        // not downloaded yet.
        return KidsSpUtil.getValueByType(
            SpKeyMaterialColorFile.MaterialColorTabList,
            object : TypeToken<List<MaterialColorTabDataBean?>?>() {}.type
        ) as ArrayList<MaterialColorTabDataBean>?
    }

    /**
     * 获取附件类型的本地存储地址
     * 文件名使用图标地址对应的 md5
     */
    @JvmStatic
    fun getMaterialPicFilePath(
        iconUrl: String,
        areaID: String,
        isTab: Boolean = false,
    ): String {
        // The name is an optional Tab_ prefix, the md5 of the URL, and .png, inside the folder
        // KidsFileUtils.dataPath gives for OnlineMaterial and the area id. The same URL used in
        // two areas, or as both an item icon and a tab icon, maps to different files.
        val filePrefixName = if (isTab) "Tab_" else ""
        val file = File(
            KidsFileUtils.dataPath(MATERIAL_DATA_FILE_DIR, areaID),
            filePrefixName + FileUrlMd5ValueHelper.getFileMd5(iconUrl) + ".png"
        )
        return file.absolutePath
    }

}
