/*
 * Returns the AvatarDataEnum entries whose filter flag is false, keeping declaration order.
 */
package com.ralbetec.jalnoren.color.constant

internal object AvatarDataListLambda : () -> List<AvatarDataEnum> {
    override fun invoke(): List<AvatarDataEnum> {
        return AvatarDataEnum.entries.filterNot { it.filter }
    }
}
