/*
 * Describes one brush module inside a category: its type, parent category id, name, prop and
 * texture paths, id, size, spacing, random-angle flag and pay flag. Outside code can only read
 * these values. Equality, hashing and toString are built from every field except isPay, so two
 * modules that differ only in isPay compare equal.
 */
package com.ralbetec.jalnoren.color.core.bean.brush

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.core.constant.BrushDataType

/**
 * Description: 笔刷模块数据
 *
 */
@Keep
class BrushModuleData {

    /**笔刷类型*/
    @BrushDataType
    var type: String = BrushDataType.BUCKET
        /**
         * Meant to hold one of the BrushDataType strings; the default bucket type with an empty
         * penPath makes isBucketNone true.
         */
        private set

    /**笔刷分类id*/
    var parentId: String = ""
        private set

    /**笔刷模块名称*/
    var name: String = ""
        private set

    /**生成的领取道具路径*/
    var penPath: String = ""
        private set

    /**生成的笔刷路径*/
    var texPath: String = ""
        private set

    /**模块主键ID*/
    var penId: String = ""
        private set

    /**笔刷粗细*/
    var size: Int = 1
        private set

    /**笔刷间隔*/
    var spacing: Float = 0.1f
        private set

    /**随机角度*/
    var randomAngle: Boolean = false
        private set

    /**是否收费*/
    var isPay: Boolean = false
        private set

    /**
     * Compares the primitive fields first, then the strings, and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BrushModuleData) return false

        if (this.size != other.size) return false
        if (this.spacing != other.spacing) return false
        if (this.randomAngle != other.randomAngle) return false

        if (this.type != other.type) return false
        if (this.parentId != other.parentId) return false
        if (this.name != other.name) return false
        if (this.penPath != other.penPath) return false
        if (this.texPath != other.texPath) return false
        if (this.penId != other.penId) return false

        return true
    }

    /**
     * Folds the same fields as equals using the multiply-by-31 scheme, so equal modules hash
     * alike; for example size 1 gives 31 + spacing.hashCode() after the second step.
     */
    override fun hashCode(): Int {
        var result = this.size
        result = 31 * result + this.spacing.hashCode()
        result = 31 * result + this.randomAngle.hashCode()
        result = 31 * result + this.type.hashCode()
        result = 31 * result + this.parentId.hashCode()
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.penPath.hashCode()
        result = 31 * result + this.texPath.hashCode()
        result = 31 * result + this.penId.hashCode()
        return result
    }

    /**桶是否是默认笔刷*/
    val isBucketNone: Boolean
        get() = (this.type == BrushDataType.BUCKET && this.penPath.isEmpty())

    /**
     * Adds the derived isBucketNone flag to the printed fields.
     */
    override fun toString(): String {
        return "BrushModuleData(" +
                "type='$type', " +
                "parentId='$parentId', " +
                "name='$name', " +
                "penPath='$penPath', " +
                "texPath='$texPath', " +
                "penId='$penId', " +
                "size=$size, " +
                "spacing=$spacing, " +
                "randomAngle=$randomAngle, " +
                "isBucketNone=$isBucketNone)"
    }

}
