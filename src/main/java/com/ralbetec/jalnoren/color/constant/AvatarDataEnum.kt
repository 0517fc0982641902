package com.ralbetec.jalnoren.color.constant

import com.ralbetec.jalnoren.color.util.PathUtil

/**
 * 社区用户头像：服务端保存头像id（headerID），本地按id取 assets/avatar 下的图片。
 * A_0001 is the default shown for an id that is not known; it is kept out of the choosing list.
 */
enum class AvatarDataEnum(val id: Int, val filter: Boolean = false) {
    A_0001(1, true),
    A_1001(1001),
    A_1002(1002),
    A_1003(1003),
    A_1004(1004),
    A_1005(1005),
    A_1006(1006),
    A_1007(1007),
    A_1008(1008);

    /** 头像图片地址 */
    val assetPath: String
        get() = PathUtil.ASSET_FILE_PREFIX + "avatar/avatar_" + name.substringAfter('_') + ".png"

    companion object {
        /** 可选择的头像列表 */
        @get:JvmName("lazyAvatarDataList")
        val avatarDataList: List<AvatarDataEnum> by lazy(AvatarDataListLambda)

        @JvmStatic
        fun getAvatarDataList(): List<AvatarDataEnum> = avatarDataList

        @JvmStatic
        fun getAvatarData(id: Int): AvatarDataEnum = entries.firstOrNull { it.id == id } ?: A_0001
    }
}
