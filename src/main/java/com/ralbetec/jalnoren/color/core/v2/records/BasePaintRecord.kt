/*
 * Holds the shared, Gson-serialized state of one paint record (type, colors, paint state and
 * texture paths) and defines record equality over all of it, including dataType, which each
 * subclass sets through the constructor. isTheSame and hashCode both follow that equality, and
 * fillId always returns 0.
 */
package com.ralbetec.jalnoren.color.core.v2.records

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.color.core.base.IRecord

@Keep
abstract class BasePaintRecord(val dataType: String = "bucket") : IRecord {
    //使用笔刷属性 START
    /**
     * 类型 1|纯色 2|透明度 3|装饰
     */
    var type: Int = 1

    /**
     * 笔刷颜色
     */
    var drawColor: Int = 0

    /**
     * 约束蒙版颜色
     */
    var maskColor: Int = 0

    /**
     * 渐变颜色
     */
    var gradientColor: Int = 0

    /**
     * 填色状态
     */
    var hasPainted = false

    /**
     * 纹理文件地址
     */
    @SerializedName(value = "texPath", alternate = ["path"])
    var texPath: String = ""

    /**
     * 有值代表是高帧图
     */
    var decTexPath: String = ""
    //使用笔刷属性 END


    override fun fillId(): Long {
        return 0
    }

    override fun maskColor(): Int {
        return maskColor
    }

    /**
     * Delegates to equals, so a null record or one that is not a BasePaintRecord gives false.
     */
    override fun isTheSame(record: IRecord?): Boolean {
        return this == record
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasePaintRecord) return false

        if (type != other.type) return false
        if (drawColor != other.drawColor) return false
        if (maskColor != other.maskColor) return false
        if (gradientColor != other.gradientColor) return false
        if (hasPainted != other.hasPainted) return false
        if (dataType != other.dataType) return false
        if (texPath != other.texPath) return false
        if (decTexPath != other.decTexPath) return false

        return true
    }

    /**
     * Combines the same eight fields that equals checks, multiplying by 31 at each step, so equal
     * records hash alike; changing any var changes the hash.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + drawColor
        result = 31 * result + maskColor
        result = 31 * result + gradientColor
        result = 31 * result + hasPainted.hashCode()
        result = 31 * result + dataType.hashCode()
        result = 31 * result + texPath.hashCode()
        result = 31 * result + decTexPath.hashCode()
        return result
    }


}
