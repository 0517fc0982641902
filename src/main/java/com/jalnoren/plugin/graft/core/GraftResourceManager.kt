/*
 * Maps graft groups to Android package names and keeps one GraftResource per group.
 * resourcePackages lists each group's resource packages, while rootPackageByGroup gives each group
 * one root package. Lookups in both directions go through rootPackageByGroup. getResource creates
 * a group's GraftResource on the first request and returns that instance afterwards.
 */
package com.jalnoren.plugin.graft.core

import android.text.TextUtils
import com.jalnoren.plugin.graft.bean.GraftResource

/**
 * 子包资源管理
 */
internal object GraftResourceManager {
    private const val GRAFT_HQY = "GRAFT_HQY"
    private const val GRAFT_ABC = "GRAFT_ABC"

    private const val GRAFT_MATH = "GRAFT_MATH"
    private const val GRAFT_PRINCESS = "GRAFT_PRINCESS"
    private const val GRAFT_JIGSAW = "GRAFT_JIGSAW"

    /**
     * GRAFT_JIGSAW maps to an empty array, so it is the group that isEmptyGroup reports as empty.
     */
    val resourcePackages = mapOf(
        GRAFT_HQY to arrayOf("com.ailiyong.world.course.unity2d_resource", "com.ailiyong.world.course.cocos_resource"),
        GRAFT_ABC to arrayOf("com.ralbetec.jalnoren.abc.unity2d_resource", "com.ralbetec.jalnoren.abc.cocos_resource", "com.ralbetec.jalnoren.abc"),
        GRAFT_MATH to arrayOf("com.ralbetec.jalnoren.mathIII.cocos_resource", "com.ralbetec.jalnoren.mathIII"),
        GRAFT_PRINCESS to arrayOf("com.ralbetec.jalnoren.princess.coloring.fantasy.magic"),
        GRAFT_JIGSAW to arrayOf<String>(),
    )

    val rootPackageByGroup = mapOf(
        GRAFT_HQY to "com.ailiyong.world.course",
        GRAFT_ABC to "com.ralbetec.jalnoren.abc",
        GRAFT_MATH to "com.ralbetec.jalnoren.mathIII",
        GRAFT_PRINCESS to "com.ralbetec.jalnoren.princess.coloring.fantasy.magic",
        GRAFT_JIGSAW to "com.ralbetec.jalnoren.jigsaw",
    )

    /**
     * Entries are added by getResource and never removed here.
     */
    private val resourceCache = HashMap<String, GraftResource>()

    /**
     * 是否为空组
     */
    @JvmStatic
    fun isEmptyGroup(group: String?): Boolean {
        // A null or unknown group gives false; only a listed group with no packages counts as
        // empty.
        return resourcePackages[group]?.isEmpty() == true
    }

    /**
     * 通过资源分组获取根包名
     */
    @JvmStatic
    fun getPackageByGroup(group: String?): String? {
        return rootPackageByGroup[group]
    }

    /**
     * 通过根包名获取资源分组
     */
    @JvmStatic
    fun getGroupByPackage(pkgName: String?): String? {
        // Scans the entries in declaration order and returns the first group whose root package
        // matches; a null or unknown package gives null.
        return rootPackageByGroup.entries.firstNotNullOfOrNull { if (TextUtils.equals(pkgName, it.value)) it.key else null }
    }

    /**
     * 返回分组资源合集
     */
    @JvmStatic
    fun getResource(group: String): GraftResource {
        // Any string is accepted as a group, so an unknown name still gets a new GraftResource,
        // which is cached.
        val resource = resourceCache[group]
        if (resource != null) {
            return resource
        }
        return GraftResource(group).also {
            resourceCache[group] = it
        }
    }
}
