package com.ralbetec.jalnoren.color.core.dress.bean

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsPathHelper
import com.ralbetec.jalnoren.color.core.dress.data.ComponentData
import com.ralbetec.jalnoren.color.core.dress.data.ModelCompRecordData
import java.io.File

/**
 * 配装部件资源对象：从配装部件数据[ComponentData]中转换而来
 * @property resourceDir String 部件资源包下解压目录
 * @property compId String 部件ID
 * @property name String 部件名称
 * @property level Int 部件等级
 * @property classify String 部件所属分类唯一ID
 * @property offsetX Float
 * @property offsetY Float
 * @property width Int
 * @property height Int
 * @property repeat Int 部件重复数
 * @property paintMode Boolean 是否是涂色单层模式：默认为否（部件以图章样式展示）
 * @property realPath String get() = resourceDir 转资源路径（去文件协议）
 * @property repeatCount Int get() = 配置中设置的部件重复次数，未设置时为repeat
 * @constructor
 */
data class ComponentResBean(
    // 部件资源包下解压目录
    val resourceDir: String,

    // 部件ID
    val compId: String,

    // 部件名称
    val name: String,

    // 部件等级
    val level: Int,

    // 部件所属分类唯一ID
    val classify: String,

    // 部件配装位置：百分比
    val offsetX: Float,
    val offsetY: Float,
    val width: Int,
    val height: Int,

    // 默认重复数
    val repeat: Int,

    // 是否是涂色单层模式：默认为否（部件以图章样式展示）
    val paintMode: Boolean = false,
) {

    // 转资源路径
    fun getRealPath(): String {
        // Asset URLs lose their file asset prefix, and other directories are returned unchanged.
        return resourceDir.run {
            if (KidsPathHelper.isAssetUrl(this)) {
                KidsPathHelper.stripAssetPrefix(this)
            } else this
        }
    }

    /**
     * 获取部件重复数
     * @return Int
     */
    fun getRepeatCount(): Int {
        // A developer config entry for this compId overrides the default repeat value.
        return ConfigInitHelper.getInstance().getDevelopConfig().adjustCompRepeatMap.get(compId) ?: repeat
    }

    companion object {
        /**
         * 构建部件资源数据
         * @param modelResDir String 配装模型资源目录
         * @param component ComponentData 配装部件数据
         * @return ComponentResBean
         */
        fun ofComponent(
            modelResDir: String,
            component: ComponentData,
            paintMode: Boolean = false
        ): ComponentResBean {
            // The resource directory is the model directory plus the component id. Example:
            // "models/m1" and "c7" give "models/m1/c7" when the separator is "/".
            return ComponentResBean(
                "$modelResDir${File.separator}${component.id}",
                component.id,
                component.name,
                component.level,
                component.classify,
                component.offsetX,
                component.offsetY,
                component.width,
                component.height,
                component.repeat,
                paintMode
            )
        }

        /**
         * [空间管理]构建部件资源数据
         * @param dir String
         * @param record ModelCompRecordData
         * @return ComponentResBean
         */
        fun ofRecord(
            dir: String,
            record: ModelCompRecordData,
            paintMode: Boolean = false
        ): ComponentResBean {
            // The dir is used as given, with no compId added, so the caller must pass the
            // component's own directory.
            return ComponentResBean(
                dir,
                record.compId,
                record.name,
                record.level,
                record.classify,
                record.offsetX,
                record.offsetY,
                record.width,
                record.height,
                record.repeat,
                paintMode
            )
        }
    }

    /**
     * 转记录部件数据
     * @return ModelCompRecordData
     */
    fun toRecord(): ModelCompRecordData {
        return ModelCompRecordData.ofResBean(this)
    }
}
