/*
 * Turns server config records into typed BaseConfig subclasses, chosen by their GlobalConfigName
 * annotation, and caches the results per class. In the main process, records come from the config
 * map held by LiteBusiness. Other processes get records only for classes marked multiProcess, and
 * read them from the sp store under the annotation value prefixed with "gc_". toBaseConfig is the
 * single conversion step for both sources. Cached entries are rechecked on every read, so an
 * expired entry leads to a fresh lookup.
 */
package com.jalnoren.world.business.base.module.globalconfig

import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasCommonConfig
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.sp.SpKeyBean
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.config.library.bean.ServerCommonBean
import com.ralbetec.jalnoren.base.BBHelper
import java.util.concurrent.ConcurrentHashMap

/** 全局配置管理器 */
object GlobalConfig {
    /**
     * Single configs keyed by class for getConfig; only non-null configs are ever put here.
     */
    private val configCache = ConcurrentHashMap<Class<*>, BaseConfig?>()
    /**
     * Lists keyed by class for getConfigList; an entry is rebuilt once any item in it expires.
     */
    private val configListCache = ConcurrentHashMap<Class<*>, List<BaseConfig>?>()

    /** 从sp读取配置，并只保留有效期内的配置。 */
    private fun loadValidConfigsFromSp(clazz: Class<*>, key: String): List<BaseConfig> {
        // The anonymous TypeToken subclass keeps the generic List<ServerCommonBean> type so
        // KidsSpUtil.getValue can rebuild the stored list.
        val type = object : TypeToken<List<ServerCommonBean>>() {
        }.type
        val tempList: List<ServerCommonBean?>? =
            KidsSpUtil.getValue(SpKeyBean("gc_$key", null), null, null, type) as List<ServerCommonBean?>?
        return tempList?.mapNotNull { toBaseConfig(it, clazz) }
            ?.filter { it.isValidPeriod() }
            ?: emptyList()
    }

    /**
     * 基础海外配置
     */
    @JvmStatic
    fun getOverseasCommonConfig(): BaseConfig {
        // With no valid config, a default-constructed OverseasCommonConfig is returned with its
        // field defaults. The no-arg constructor exists because every constructor parameter has a
        // default.
        return getConfig(OverseasCommonConfig::class.java)
            ?: OverseasCommonConfig::class.java.getDeclaredConstructor().newInstance()
    }

    /** 获取单个全局配置，优先读取缓存。 */
    @JvmStatic
    fun <T : BaseConfig> getConfig(clazz: Class<T>): T? {
        // 获取注解信息
        val annotations = clazz.annotations
        val globalConfigName =
            annotations.filterIsInstance<GlobalConfigName>().firstOrNull()
        // 读取缓存
        configCache[clazz]?.let {
            // An expired cached entry is not removed; control falls through to a fresh lookup,
            // which overwrites it only if a valid record is found.
            if (it.isValidPeriod()) {
                return it as T
            }
        }
        //先判断进程
        if (BBHelper.isAppMaiProcess()) {
            //主进程
            if (globalConfigName != null) {
                val configMap = LiteBusiness.instance?.getConfigMap() ?: emptyMap<Any, Any>()
                val dataList = configMap[globalConfigName.value] as List<ServerCommonBean?>?
                if (dataList != null) {
                    try {
                        for (dataRecord: ServerCommonBean? in dataList) {
                            // Returns the first record that parses and is in period. For example,
                            // records [null, expired, valid A, valid B] yield A.
                            val config = toBaseConfig(dataRecord, clazz) ?: continue
                            configCache[clazz] = config
                            return config as T
                        }
                    } catch (e: Exception) {
                        // An exception from any record ends the search, and the method returns
                        // null even if later records were valid.
                        e.printStackTrace()
                    }
                }
            }
        } else {
            //子进程
            if (globalConfigName != null && globalConfigName.multiProcess)
                // Child processes take the first valid persisted item, cache it and return it, or
                // return null when none is valid.
                return loadValidConfigsFromSp(
                    clazz,
                    globalConfigName.value
                ).firstOrNull().apply {
                    if (this != null) {
                        configCache[clazz] = this
                    }
                } as T?
        }
        // Also reached for classes without the annotation, and in child processes when
        // multiProcess is false.
        return null
    }

    /** 获取全局配置列表，缓存中的配置全部有效时直接返回缓存。 */
    @JvmStatic
    fun getConfigList(clazz: Class<*>): List<BaseConfig> {
        // 获取注解信息
        val annotations = clazz.annotations
        val globalConfigName =
            annotations.filterIsInstance<GlobalConfigName>().firstOrNull()
        // 读取缓存
        configListCache[clazz]?.let { cachedConfigs ->
            val allValid = cachedConfigs.all { it.isValidPeriod() }
            // A single expired item makes the whole cached list stale and forces a rebuild from
            // the source.
            if (allValid) return cachedConfigs
        }
        //先判断进程
        if (BBHelper.isAppMaiProcess()) {
            //主进程
            if (globalConfigName != null) {
                val configList: MutableList<BaseConfig> = ArrayList()
                val configMap = LiteBusiness.instance?.getConfigMap() ?: emptyMap<Any, Any>()
                val dataList = configMap[globalConfigName.value] as List<ServerCommonBean?>?
                if (dataList != null) {
                    try {
                        for (dataRecord: ServerCommonBean? in dataList) {
                            val config = toBaseConfig(dataRecord, clazz) ?: continue
                            configList.add(config)
                        }
                        // The list is cached only when every record was kept, so a record that
                        // starts later is still picked up; an empty list cached this way passes
                        // all(), so later calls return it from the cache.
                        if (configList.size == dataList.size) configListCache[clazz] = configList
                        return configList
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Reached when the map holds no list for the key or a record threw. Items gathered
                // before the exception are returned without being cached.
                return configList
            }
        } else {
            //子进程
            if (globalConfigName != null && globalConfigName.multiProcess) {
                val loadValidConfigsFromSp = loadValidConfigsFromSp(clazz, globalConfigName.value)
                // An empty result is not cached, so each call re-reads the store until valid items
                // appear.
                if (loadValidConfigsFromSp.isNotEmpty())
                    configListCache[clazz] = loadValidConfigsFromSp
                return loadValidConfigsFromSp
            }
        }
        return emptyList()
    }

    private fun toBaseConfig(it: ServerCommonBean?, clazz: Class<*>): BaseConfig? {
        if (null == it) return null
        // The JSON payload fills the subclass's own fields. The common fields are then copied from
        // the record, overwriting any the payload set, before the period check runs.
        return (KidsGsonUtil.fromJson(it.data, clazz) as BaseConfig?)?.apply {
            configID = it.configID
            startTime = it.startTime
            endTime = it.endTime
            abValue = it.abValue
        }?.takeIf { it.isValidPeriod() }
    }

    /** 全局配置回调 */
    interface CallBack
}
