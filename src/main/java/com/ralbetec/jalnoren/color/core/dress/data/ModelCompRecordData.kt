/*
 * Immutable record of a placed component, built from a ComponentResBean so its layout and resource
 * location can be kept.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean

/**
 * Every field has a default, so an empty record can be created; repeat defaults to 4, as in
 * ComponentData.
 */
data class ModelCompRecordData(
    val compId:String="",
    val name: String = "",
    val level: Int = 0,
    val classify: String = "",
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val width: Int = 0,
    val height: Int = 0,
    val repeat: Int = 4,
    val savePath:String="",
){
    companion object{
        /**
         * Copies each field of the bean one to one; only savePath comes from a field with a
         * different name, resourceDir.
         */
        fun ofResBean(compBean:ComponentResBean)=ModelCompRecordData(
            compId = compBean.compId,
            name = compBean.name,
            level = compBean.level,
            classify = compBean.classify,
            offsetX = compBean.offsetX,
            offsetY = compBean.offsetY,
            width = compBean.width,
            height = compBean.height,
            repeat = compBean.repeat,
            savePath=compBean.resourceDir,
        )
    }


}
