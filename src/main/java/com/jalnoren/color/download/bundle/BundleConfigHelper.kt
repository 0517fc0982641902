/*
 * Loads the theme configuration from assets once, on the IO dispatcher, into two shared maps.
 * configs is keyed by the JSON keys, and themeIdToKey maps each non-empty themeId back to its key.
 * checkConfigInit must finish before either map or getFastFollowConfigs is read, or they will be
 * empty.
 */
package com.jalnoren.color.download.bundle

import com.jalnoren.color.download.bundle.bean.BundleConfigDataBean
import com.jalnoren.color.download.theme.IThemeDownLog
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.kt.readAssetText
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object BundleConfigHelper : IThemeDownLog {


    /**
     * Set to true after the first load attempt, even when the asset is missing, empty or has no
     * entries, so later calls never retry.
     */
    private val initialized = AtomicBoolean(false)
    val configs = ConcurrentHashMap<String, BundleConfigDataBean>()
    val themeIdToKey = ConcurrentHashMap<String, String>()

    internal suspend fun checkConfigInit() {
        withContext(Dispatchers.IO) {
            if (initialized.get()) return@withContext
            // 读取本地配置并转换为配置对象
            val jsonString = BBModuleManager.getContext().readAssetText("bundle/theme.json")
            val localConfigs: HashMap<String, BundleConfigDataBean>? =
                if (!jsonString.isNullOrEmpty()) {
                    KidsGsonUtil
                        .fromJsonType<HashMap<String, BundleConfigDataBean>>(
                            jsonString,
                            object : TypeToken<HashMap<String, BundleConfigDataBean>>() {}.type
                        )
                } else {
                    null
                }

            log("初始化 配置 = %s", localConfigs)

            // 只有在 localConfigs 不为空时...
            if (!localConfigs.isNullOrEmpty()) {
                // 将 localConfigs 中的所有条目添加到 configs 中
                configs.putAll(localConfigs)

                // 遍历 localConfigs 的条目，并将特定条件的键值对添加到 themeIdToKey 中
                localConfigs.forEach { (key, value) ->
                    if (value.themeId.isNotEmpty()) {
                        // Example: entry a with themeId t1 and entry b with an empty themeId give
                        // configs {a, b} and themeIdToKey {t1 → a}. If two entries share a
                        // themeId, the one iterated last wins.
                        themeIdToKey[value.themeId] = key
                    }
                }
            }
            // 标记为已完成初始化
            initialized.set(true)
        }
    }

    /**
     * Returns a new list of the entries flagged isFastFollow, in the map's iteration order rather
     * than the file's order.
     */
    fun getFastFollowConfigs(): ArrayList<BundleConfigDataBean> {
        val newConfigs = ArrayList<BundleConfigDataBean>()
        configs.forEach { (_, bundleConfigDataBean) ->
            if (bundleConfigDataBean.isFastFollow) {
                newConfigs.add(bundleConfigDataBean)
            }
        }
        return newConfigs
    }

    override fun subTag() = "Bundle"
}
