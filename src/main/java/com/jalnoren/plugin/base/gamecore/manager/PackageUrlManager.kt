/*
 * Fetches package file info for the games listed in classify data and caches each result as JSON
 * in a preferences store, keyed by package ident and language. requestUrlList collects unique
 * positive ids from type-1 items, sends one request, and on success launches addCache on appScope.
 * RequestUrlListByIdentObserver caches the same way and then reports the outcome through its
 * callback. addCache keeps a file of JSON hash codes so that unchanged entries are not rewritten,
 * and it also stores each changed package's pack type. getPackageResult reads an entry back, so
 * its key format must stay in step with addCache.
 */
package com.jalnoren.plugin.base.gamecore.manager

import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataReq
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataResp
import com.jalnoren.plugin.base.bean.PackageFileResultBean
import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean
import com.jalnoren.plugin.base.network.WorldMainApiPresenter
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.world.component.util.base.KidsFileUtil
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.parseIntOrDefault
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object PackageUrlManager : ILog {

    /**
     * Stores each result in the batch preferences, skipping entries whose JSON hash
     * matches the one recorded in the hash file.
     */
    private suspend fun addCache(results: List<PackageFileResultBean?>?) {
        // Returns before any disk work when the list is null or empty.
        if (results.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            val cacheDir = File("${BBHelper.getAppContext().cacheDir}/downCacheByte")
            val md5File = File(cacheDir, "batchUrlResultHash")
            // Maps each preference key to the hash code of the JSON last stored under it. A null
            // or empty read gives an empty map, so every entry then counts as changed.
            val cacheFileMap: HashMap<String, Int> = KidsFileUtil.readFile(md5File, 4096)?.ifEmpty { null }?.let {
                KidsGsonUtil.fromJsonType<HashMap<String, Int>>(it, object : TypeToken<HashMap<String, Int>>() {}.type)
            } ?: hashMapOf()
            val spUtils = SpUtil.getInstance("world_batch_package_preferences")
            var isMd5Changed = false
            results.forEach { bean ->
                bean ?: return@forEach
                // Falls back to the current UI language when the bean has no language or an empty
                // one. For example, ident 12 with no language and a UI language of en gives the
                // key key_batch_12_en.
                val lang = bean.langFileInfo?.lang?.takeIf { it.isNotEmpty() } ?: UIUtil.getLanguage()
                val key = "key_batch_${bean.packageIdent}_${lang}"
                val json = KidsGsonUtil.toJson(bean)
                // This is the 32-bit String.hashCode of the JSON. An equal value in the map skips
                // the write for that entry.
                val md5 = json.hashCode()
                if (cacheFileMap[key] == md5) return@forEach
                isMd5Changed = true
                cacheFileMap.put(key, md5)
                spUtils.putString(key, json)
                WorldDataManager.getInstance()
                // Stores the pack type per package ident, or 0 when the file info is missing. This
                // runs only for entries whose hash changed.
                KidsSpUtil.putValueWithSuffix(
                    SpKeyGame.GamePackType,
                    bean.packageIdent,
                    bean.packageFileInfo?.packType ?: 0
                )
            }
            // Rewrites the hash file only when at least one entry was stored in this batch.
            if (isMd5Changed) {
                KidsFileUtil.writeFile(md5File, KidsGsonUtil.toJson(cacheFileMap))
            }
        }
    }

    /**
     * Builds the same key format as addCache, so lang must match the value used there, including
     * the UI-language fallback. When the key is absent, an empty string is passed to fromJson.
     */
    fun getPackageResult(identity: String, lang: String?): PackageFileResultBean? {
        val key = "key_batch_" + identity + "_" + lang
        val json = SpUtil.getInstance("world_batch_package_preferences").getString(key, "")
        return KidsGsonUtil.fromJson(json, PackageFileResultBean::class.java)
    }

    fun requestUrlList(classifyData: List<GameClassifyBean>) {
        val dataReq = GetPackageFileInfoDataReq()
        val packageIdList = hashSetOf<String>()
        classifyData.forEach {
            it.content?.forEach { item ->
                if (item.type == 1) {
                    // HashSet.add returns false for an id already seen, so repeats are logged and
                    // skipped. An id stays in the set even if its parsed value is not above zero
                    // and it is dropped from the request.
                    if (packageIdList.add(item.id)) {
                        item.id.parseIntOrDefault()
                            .takeIf { id -> id > 0 }
                            ?.let {
                                dataReq.addPackageResult(it)
                            }
                    } else {
                        logD("过滤重复packageID =%s", item)
                    }
                }
            }
        }
        // No request is sent when no item qualifies.
        if (dataReq.packageResultList.isEmpty()) return
        logD("请求开始, size=%s", dataReq.packageResultList.size)
        WorldMainApiPresenter.getInstance().requestFileInfo(dataReq, object : BaseObserver<GetPackageFileInfoDataResp>() {
            override fun onData(response: BaseResponse<GetPackageFileInfoDataResp?>) {
                val data = response.data ?: return
                val resultList = data.packageFileResultList ?: return
                logD("请求成功")
                // addCache is a suspend function, so it runs in a coroutine on appScope. It
                // switches to the IO dispatcher itself.
                appScope.launch {
                    addCache(resultList)
                }
            }

            override fun onAfter() {

            }

            override fun onError(entity: ErrorEntity) {
                logE("请求错误, %s", entity.errMsg)
            }

        })
    }

    /**
     * Calls the callback with false when the result list is missing or the request fails. It calls
     * it with true only after addCache has finished, so cached entries can be read once true
     * arrives.
     */
    class RequestUrlListByIdentObserver(val callback: (isSuccess: Boolean) -> Unit) : BaseObserver<GetPackageFileInfoDataResp>() {
        override fun onData(respData: BaseResponse<GetPackageFileInfoDataResp?>) {
            val packageFileResultList = respData.data?.packageFileResultList
            if (packageFileResultList == null) {
                callback(false)
                return
            }
            appScope.launch {
                addCache(packageFileResultList)
                callback(true)
            }
        }

        override fun onAfter() {

        }

        override fun onError(entity: ErrorEntity) {
            logE("请求错误...%s", entity.errMsg)
            callback(false)
        }

    }

    /**
     * Tag and sub-tag used by the logD and logE calls in this object.
     */
    override val logTag: KidsLogTag get() = KidsLogTag.GamePackage

    override val logSubTag: String? get() = "下载地址"
}
