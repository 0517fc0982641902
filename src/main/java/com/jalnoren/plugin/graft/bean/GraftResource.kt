/*
 * Computes, for one graft type, whether its packages are installed, whether they need an update,
 * and a Bundle that maps each package number to a two-element path array (main path, language
 * path). The constructor calls refresh; PluginGraft and GraftDownloadList call it again after
 * deleting or completing downloads. Paths come from two preference lookups, GraftMD5 giving an MD5
 * and GraftPath turning that MD5 into a directory, all keyed with the graft type prefix.
 */
package com.jalnoren.plugin.graft.bean

import android.os.Bundle
import android.text.TextUtils
import com.jalnoren.gamecore.manager.WorldBatchPackageUrlManager
import com.jalnoren.plugin.base.plugins.pao.GraftPao
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGraft
import com.jalnoren.plugin.graft.core.GraftResourceManager
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.android.util.FileUtils

/**
 * Description：接枝包数据类
 */
class GraftResource(val graftType: String?) {

    /** 是否安装 */
    var installed = false

    /** 是否需要更新 */
    var needsUpdate = false

    /** 资源包地址，key 为 pkg_no */
    var bundle: Bundle? = null

    init {
        refresh()
    }

    /**
     * 更新资源包资源信息。
     */
    fun refresh() {
        // Reset first so every early return leaves the type not installed and not updating.
        needsUpdate = false
        installed = false
        if (TextUtils.isEmpty(graftType)) {
            return
        }
        if (GraftResourceManager.isEmptyGroup(graftType)) {
            installed = if (graftType == null) false else KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftInstall, graftType) as Boolean
            needsUpdate = false
            bundle = Bundle()
            return
        }
        // A type missing from resourcePackages keeps its previous bundle, which is null after
        // construction.
        val packages = GraftResourceManager.resourcePackages[graftType] ?: return
        val bundle = Bundle()
        this.bundle = bundle
        needsUpdate = false
        installed = false
        for (pkg_no in packages) {
            // The array is put into the bundle before it is filled, so packages skipped by
            // continue keep null entries.
            val paths = arrayOfNulls<String>(2)
            bundle.putStringArray(pkg_no, paths)

            val language = UIUtil.getLanguage()
            val packageResult = WorldBatchPackageUrlManager.getInstance().getPackageFileResultBean(pkg_no, language)
            if (packageResult == null) {
                // A later package whose directory exists can set installed back to true.
                installed = false
                continue
            }
            val packageFileInfo = packageResult.packageFileInfo ?: continue
            val fileUrls = packageFileInfo.fileUrlData
            if (fileUrls.isNullOrEmpty()) {
                continue
            }
            var spKey: String
            // "game" is used for graft package numbers, otherwise "cocos" for dimension 1 and
            // "unity" for any other dimension.
            if (GraftPao.isGraftPackage(pkg_no)) {
                spKey = "game"
            } else {
                spKey = when (packageFileInfo.dimensionID) {
                    1 -> "cocos"
                    else -> "unity"
                }
            }
            val md5 = packageFileInfo.fileMD5.orEmpty() //优先根据MD5获取获取本地文件路径
            val dir = FileUtils.isDir(getSavedPath(md5))
            if (dir) {
                installed = true
            } else {
                // The spKey fallback applies only while nothing is installed yet, so an earlier
                // package's true is kept; either way an update is flagged.
                if (!installed) {
                    installed = FileUtils.isDir(resolveLocalPath(spKey))
                }
                needsUpdate = true
            }
            if (!needsUpdate) {
                // Even with the directory present, an MD5 stored under spKey that differs from the
                // current one flags an update.
                val oldMd5 = KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftMD5, "$spKeyPrefix$spKey") as String
                needsUpdate = !TextUtils.equals(oldMd5, md5)
            }
            paths[0] = if (dir) getSavedPath(md5) else resolveLocalPath(spKey)
            // The language pack goes through the same checks and fills the second slot.
            if (!packageResult.langFileInfo?.fileUrlData.isNullOrEmpty()) {
                //获取是否有完整语言包
                val md5ByLang = packageResult.langFileInfo?.fileMD5!!
                val spKeyByLang = "${spKey}_lang"
                val dirByLang = FileUtils.isDir(getSavedPath(md5ByLang))
                if (!dirByLang) {
                    needsUpdate = true
                }
                if (!needsUpdate) {
                    val oldMd5Lang = KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftMD5, "$spKeyPrefix$spKeyByLang") as String

                    needsUpdate = !TextUtils.equals(oldMd5Lang, md5ByLang)
                }
                paths[1] = if (dirByLang) getSavedPath(md5ByLang) else resolveLocalPath(spKeyByLang)
            }
        }
    }

    val spKeyPrefix: String
        get() = graftType + "_"

    /**
     * Two lookups: for type "T" and spKey "game", GraftMD5 "T_game" gives an MD5 such as "abc",
     * then GraftPath "T_abc" gives the path.
     */
    fun resolveLocalPath(spKey: String): String {
        return KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftPath, spKeyPrefix + (KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftMD5, "$spKeyPrefix$spKey") as String)) as String
    }

    /**
     * A single GraftPath lookup under the prefixed MD5.
     */
    fun getSavedPath(md5: String): String {
        return KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftPath, "$spKeyPrefix$md5") as String
    }
}
