/*
 * Reads the brush configuration from the bundled pen/data.json asset once, keeps it in memory and
 * maps each module's penId to its penPath. getBrushPath and isPenType read only this cached state,
 * so they find nothing until getBrushConfig has run.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.createGsonType
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.bean.brush.BrushData
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolItem
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolResEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 毛笔仓库
 */
object BrushPenRepository {

    private var loaded: Boolean = false

    //笔触配置
    private var brushConfigs = emptyList<BrushData>()

    //笔的索引
    private val penPaths = ConcurrentHashMap<String, String>()

    /**
     * 获取笔触配置
     */
    suspend fun getBrushConfig(): List<BrushData> {
        if (loaded) return brushConfigs
        brushConfigs = loadBrushConfig()
        //缓存一份笔的id，方便查找
        brushConfigs.forEach { data ->
            data.modules.forEach {
                // If two modules share a penId, the path seen last wins.
                penPaths[it.penId] = it.penPath
            }
        }
        loaded = true
        return brushConfigs
    }

    /**
     * 获取笔触列表
     */
    suspend fun getBrushItemList(): List<PaintToolItem> {
        val tools = getBrushConfig()
        val result = mutableListOf<PaintToolItem>()
        for (data in tools) {
            // Configs whose id matches no PaintToolResEnum entry are dropped, so the result can be
            // shorter than the config list.
            PaintToolResEnum.entries.find { it.id == data.id }?.let {
                result.add(PaintToolItem(it, data))
            }
        }
        return result
    }

    /**
     * 获取路径
     */
    fun getBrushPath(brushId: String): String? {
        return penPaths[brushId]
    }

    /**
     * 是否是画笔类型
     */
    fun isPenType(brushId: String): Boolean {
        for (brushData in brushConfigs) {
            for (data in brushData.modules) {
                // Matches on parentId, not penId, and returns at the first match, so later modules
                // with the same parentId are ignored.
                if (data.parentId == brushId) {
                    return data.type == "pen"
                }
            }
        }
        return false
    }

    /**
     * 加载笔触配置
     */
    suspend fun loadBrushConfig(): List<BrushData> = withContext(Dispatchers.IO) {
        // An empty file or a null parse result gives an empty list, while a missing asset makes
        // open throw.
        return@withContext BBModuleManager.getContext().assets.open("pen/data.json")
            .reader().use { it.readText() }.let { json ->
                json.takeIf { it.isNotEmpty() }?.let { str ->
                    KidsGsonUtil.fromJsonType<List<BrushData>>(str, createGsonType<List<BrushData>>())
                }
            } ?: emptyList()
    }
}
