/*
 * Builds and compares bucket-fill paint records. Each of the three `of` factories gives the record
 * a fresh random recordId and fills its colors from a different source: a PaintResource with
 * spread timing, a plain Texture, or a PickTexture with a fill id. The @Transient fields hold the
 * spread animation state, from which timeProgress and overEndTime are derived. equals and hashCode
 * cover identity, timing and geometry, while isTheSame compares only how the paint looks.
 */
package com.ralbetec.jalnoren.color.core.v2.records

import android.graphics.Color

import androidx.annotation.Keep

import com.ralbetec.jalnoren.color.core.base.IRecord
import com.ralbetec.jalnoren.color.core.bean.PickTexture
import com.ralbetec.jalnoren.color.core.bean.Texture
import com.ralbetec.jalnoren.color.core.params.PaintResource

import java.util.UUID

@Keep
class BucketPaintRecord: BasePaintRecord("bucket") {

    /**
     * Every factory sets this to a new UUID, so two records with identical paint still differ
     * under equals.
     */
    var recordId: String = ""
    @Transient
    var centerPoint = FloatArray(2)
        private set

    @Transient
    var radius = 0F
        private set

    @Transient
    private var startTime: Long = 0

    @Transient
    var endTime: Long = 0
        private set

    var fillId: Long = 0
        private set

    val timeProgress: Float
        get() {
            val now = System.currentTimeMillis()
            if (now > endTime) return 1F
            // The fraction of the animation elapsed, for example start 1000, end 1500 and now 1250
            // give 250 / 500 = 0.5. Records from the other two factories keep both times at 0, so
            // this returns 1.
            return (now - startTime).toFloat() / (endTime - startTime).toFloat()
        }

    companion object {

        /**
         * The caller's centerPoint array is stored by reference, not copied, and endTime is set to
         * startTime plus duration.
         */
        fun of(resource: PaintResource, maskColor:Int, centerPoint: FloatArray, duration: Long, radius: Float): BucketPaintRecord {
            return BucketPaintRecord().apply {
                this.recordId = UUID.randomUUID().toString()
                this.type = resource.texture.type
                this.maskColor = maskColor
                // Int.MAX_VALUE marks an unset color: the fill falls back to yellow, and the
                // gradient falls back to the resolved draw color.
                this.drawColor = if(resource.texture.color == Int.MAX_VALUE) Color.YELLOW else resource.texture.color
                this.gradientColor = if(resource.texture.gradientColor == Int.MAX_VALUE) this.drawColor else resource.texture.gradientColor
                // A null path becomes an empty string.
                this.texPath = resource.texture.path ?: ""
                this.decTexPath = resource.texture.decPath ?: ""
                this.centerPoint = centerPoint
                this.startTime = System.currentTimeMillis()
                this.endTime = this.startTime + duration
                this.radius = radius
            }
        }

        /**
         * Sets no timing or center, so timeProgress is 1 at once; radius is fixed at 1 and
         * decTexPath is left unset.
         */
        fun of(texture: Texture, maskColor: Int): BucketPaintRecord {
            return BucketPaintRecord().apply {
                this.recordId = UUID.randomUUID().toString()
                this.type = texture.type
                this.maskColor = maskColor
                this.drawColor = if(texture.color == Int.MAX_VALUE) Color.YELLOW else texture.color
                this.gradientColor = if(texture.gradientColor == Int.MAX_VALUE) this.drawColor else texture.gradientColor
                this.texPath = texture.path ?: ""
                this.radius = 1F
            }
        }

        /**
         * Maps the three PickTexture kinds to type 3, 1 and 2. A plain color uses the same value
         * for both colors, and a texture uses its path for both texPath and decTexPath.
         */
        fun of(texture: PickTexture, areaColor: Int, fillId:Long): BucketPaintRecord {
            return BucketPaintRecord().apply {
                this.recordId = UUID.randomUUID().toString()
                this.fillId = fillId
                this.maskColor = areaColor
                when(texture){
                    is PickTexture.Texture ->{
                        this.type = 3
                        this.drawColor = texture.color
                        this.gradientColor = texture.gradientColor
                        this.texPath = texture.path
                        this.decTexPath = texture.path
                    }
                    is PickTexture.Color ->{
                        this.type = 1
                        this.drawColor = texture.color
                        this.gradientColor = texture.color
                    }
                    is PickTexture.Gradient ->{
                        this.type = 2
                        this.drawColor = texture.startColor
                        this.gradientColor = texture.endColor
                    }
                }
            }
        }
    }

    /**
     * Requires the base fields to match as well as the fill id, timing, radius, recordId and
     * center content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BucketPaintRecord) return false
        if (!super.equals(other)) return false

        if (fillId != other.fillId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (radius != other.radius) return false
        if (recordId != other.recordId) return false
        if (!centerPoint.contentEquals(other.centerPoint)) return false

        return true
    }

    override fun fillId(): Long {
        return fillId
    }

    /**
     * Hashes the same fields equals compares, using contentHashCode so arrays with equal content
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + fillId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + recordId.hashCode()
        result = 31 * result + centerPoint.contentHashCode()
        return result
    }

    /**
     * Ignores recordId, fillId, timing and geometry, and accepts any BasePaintRecord.
     */
    override fun isTheSame(record: IRecord?): Boolean {
        if (this === record) return true
        if (record !is BasePaintRecord) return false
        if (this.type != record.type) return false
        if (this.drawColor != record.drawColor) return false
        if (this.maskColor != record.maskColor) return false
        if (this.gradientColor != record.gradientColor) return false
        if (this.texPath != record.texPath) return false
        if (this.decTexPath != record.decTexPath) return false
        return true
    }

    // true once more than a second has passed since the end time
    fun overEndTime(): Boolean {
        // For example, with endTime 5000 this becomes true only once now reaches 6001.
        return System.currentTimeMillis() - endTime > 1 * 1000
    }

}
