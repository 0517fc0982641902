/*
 * Holds related-package configuration in which each entry carries a JSON string. Both parse
 * methods decode every entry into a RelatePackageListBean and flatten its PackageList. One returns
 * the beans and the other returns only their PackageID values.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep
import com.jalnoren.world.component.util.base.KidsGsonUtil
import java.util.ArrayList

@Keep
class PackageConfigData {
    var relatePackageConfig: MutableList<RelatePackageConfigBean>? = null

    /**
     * A null config gives an empty list. Entries are skipped when their data is null, or when the
     * JSON decodes to null or has no PackageList. Nothing is cached, so every call parses the JSON
     * again.
     */
    fun parseRelatePackageBeans(): List<RelatePackageBean> {
        val list: MutableList<RelatePackageBean> = ArrayList()
        if (relatePackageConfig == null) {
            return list
        }
        for (bean in relatePackageConfig!!) {
            val json = bean.data ?: continue
            val data: RelatePackageListBean? =
                KidsGsonUtil.fromJson(json, RelatePackageListBean::class.java) as RelatePackageListBean?
            if (data?.PackageList == null) {
                continue
            }
            for (relatePackageBean in data.PackageList!!) {
                list.add(relatePackageBean)
            }
        }
        return list
    }

    /**
     * Uses the same skip rules as above. For example, entries listing ids 5 and 7, and then 7,
     * give [5, 7, 7] with the duplicate kept.
     */
    fun parseRelatePackageIds(): List<Int> {
        val list: MutableList<Int> = ArrayList()
        if (relatePackageConfig == null) {
            return list
        }
        for (bean in relatePackageConfig!!) {
            val json = bean.data ?: continue
            val data: RelatePackageListBean? =
                KidsGsonUtil.fromJson(json, RelatePackageListBean::class.java) as RelatePackageListBean?
            if (data?.PackageList == null) {
                continue
            }
            for (relatePackageBean in data.PackageList!!) {
                list.add(relatePackageBean.PackageID)
            }
        }
        return list
    }
}
