/*
 * Keeps an in-memory map of avatar widgets keyed by item title, seeded from a JSON copy in shared
 * preferences and then replaced by a fresh server pendant list. requestDataAsync runs these two
 * steps in that order on an IO scope. requestData converts the response, swaps in the new map,
 * sets the loaded flag and writes the map back for the next cache load. Lookups read whichever map
 * is current, so they may see cached, fresh or empty data depending on timing.
 */
package com.ralbetec.jalnoren.color.repository

import android.text.TextUtils
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.spContext
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.resp.PendantListResp
import com.ralbetec.jalnoren.color.data.data.AvatarWidgetDataBean
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.google.gson.reflect.TypeToken
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AvatarWidgetRepository {
    /**
     * This is a var because requestData replaces the whole map instead of clearing it, so callers
     * still holding the old map keep seeing its entries.
     */
    private var widgetCache: MutableMap<String, AvatarWidgetDataBean> =
        Collections.synchronizedMap(mutableMapOf())

    /**
     * Set only after a server response converts successfully; a cache load alone leaves it false.
     */
    private var pendantListLoaded = false

    /**
     * The SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private suspend fun loadInLocalCache() {
        try {
            // Read the cached JSON on the shared-preferences context
            val cacheJson: String = withContext(spContext()) {
                KidsSpUtil.getValue<String>(
                    SpKeyColor.AvatarWidgetCacheData,
                    object : TypeToken<String>() {}.type
                )
            }

            // An empty stored string skips parsing, and a null parse result leaves the map
            // unchanged.
            val widgetMap: Map<String, AvatarWidgetDataBean>? = cacheJson.takeIf { it.isNotEmpty() }
                ?.let {
                    KidsGsonUtil.fromJsonType<Map<String, AvatarWidgetDataBean>>(
                        it,
                        object : TypeToken<Map<String, AvatarWidgetDataBean>>() {}.type
                    )
                }
            widgetMap?.let { widgetCache.putAll(it) }
        } catch (e: Exception) {
            // Any read or parse failure is logged and swallowed, so the map keeps its earlier
            // contents.
            KidsLogUtil.printException(e)
        }
    }

    @JvmStatic
    fun convertAvatarWidgetList(pageServerBean: PendantListResp): LinkedHashMap<String, AvatarWidgetDataBean> {
        val ret = linkedMapOf<String, AvatarWidgetDataBean>()
        for (areaData in pageServerBean.areaData) {
            for (data in areaData.data) {
                val avatarWidgetDataBean = AvatarWidgetDataBean()
                avatarWidgetDataBean.id = data.title
                avatarWidgetDataBean.coverImage = data.fieldData.cover
                avatarWidgetDataBean.widgetImage = data.fieldData.fileUrl
                avatarWidgetDataBean.isPay = data.fieldData.isPay
                avatarWidgetDataBean.isAdUnlock = data.fieldData.isAd
                // Only tags ending in "新" qualify, and only while the per-title used flag is
                // false; the cast expects a Boolean.
                if (!TextUtils.isEmpty(data.markTag) && data.markTag.endsWith("新")) {
                    val isNewUsed = SpCacheUtils.getCachedWithSuffix(
                        SpKeyColor.CommonNewTagUsed,
                        data.title
                    ) as Boolean
                    if (!isNewUsed) {
                        avatarWidgetDataBean.isNew = true
                    }
                }
                ret[avatarWidgetDataBean.id] = avatarWidgetDataBean
            }
        }
        return ret
    }

    @JvmStatic
    fun requestDataAsync() {
        // Loads the cache first so lookups have data during the network call, then lets the fresh
        // list replace it.
        ioScope.launch {
            loadInLocalCache()
            requestData()
        }
    }

    fun getAllWidgetData(): List<AvatarWidgetDataBean> {
        return widgetCache.values.toList()
    }

    fun getAvatarWidget(widgetId: String?): AvatarWidgetDataBean? {
        // A null or empty id returns null without touching the map.
        return widgetId?.takeIf { it.isNotEmpty() }?.let { widgetCache[it] }
    }

    fun getAvatarWidgetImage(widgetId: String): String? {
        return widgetCache[widgetId]?.widgetImage
    }

    suspend fun requestData() {
        withContext(Dispatchers.IO) {
            try {
                val pageServerBean = CommunityRequestManager.getPendantList()
                val ret = convertAvatarWidgetList(pageServerBean)
                // Reached only after conversion succeeds; on failure the previous map and flag
                // stay.
                widgetCache = Collections.synchronizedMap(ret)
                pendantListLoaded = true
                withContext(spContext()) {
                    KidsSpUtil.putValue(SpKeyColor.AvatarWidgetCacheData, ret)
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
        }
    }

    fun requestPendantListSuccess():Boolean = pendantListLoaded
}
