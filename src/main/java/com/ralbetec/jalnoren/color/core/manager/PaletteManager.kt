/*
 * Builds and caches the palette data for the color screens: solid and gradient color groups from
 * colors.json, sticker and photo-frame categories from their JSON assets, and downloaded material
 * color groups merged into the color list. One lazily created instance holds every list. The
 * suspend getters switch to the IO dispatcher and load a list only while it is empty, and preload
 * fills all three on the caller's thread. randomColors reads paletteBeanList directly, so it sees
 * data only after a getter, preload or reloadPaletteBeanList has run.
 */
package com.ralbetec.jalnoren.color.core.manager

import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.kt.toColorIntOrMax
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.core.bean.PaletteBean
import com.ralbetec.jalnoren.color.core.bean.PaletteColorBean
import com.ralbetec.jalnoren.color.core.bean.PickTexture
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameClassifyBean
import com.ralbetec.jalnoren.color.data.bean.StickerClassifyBean
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteResourceConst
import com.ralbetec.jalnoren.color.util.MaterialColorConvertHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AssetsDataUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 颜色调色板管理
 */
class PaletteManager {

    companion object {
        // Kotlin and Java callers both call getInstance().
        @JvmStatic
        fun getInstance(): PaletteManager = instance

        @get:JvmName("instanceValue")
        @JvmStatic
        val instance by lazy { PaletteManager() }
    }

    /**
     * reloadPaletteBeanList swaps in a new list object rather than editing this one, so a list
     * already handed to a caller keeps its old contents.
     */
    private var paletteBeanList: ArrayList<PaletteBean> = ArrayList()
    private val stickerPaletteBeanList: ArrayList<StickerClassifyBean> = ArrayList()
    private val framePaletteBeanList = CopyOnWriteArrayList<PhotoFrameClassifyBean>()

    /**
     * Holds the parsed colors.json groups. It is parsed again only while empty, so a missing or
     * empty asset is read again on every reload.
     */
    private var colorPaletteList: ArrayList<PaletteBean> = ArrayList()

    /**
     * A missing or empty frames.json, or a null parse result, leaves the list empty, so the next
     * call tries the asset again.
     */
    fun loadFramePaletteBeanList() {
        if (framePaletteBeanList.isEmpty()) {
            val json = AssetsDataUtil.get("frames.json")
            val photo = if (!json.isNullOrEmpty()) {
                KidsGsonUtil.fromJsonType<List<PhotoFrameClassifyBean>>(
                    json,
                    object : TypeToken<List<PhotoFrameClassifyBean>>() {}.type
                )
            } else {
                null
            }
            photo?.let { framePaletteBeanList.addAll(it) }
        }
    }

    private fun loadPaletteBeanList() {
        if (paletteBeanList.isNotEmpty()) {
            return
        }
        reloadPaletteBeanList()
    }

    /**
     * Returns the cached list object itself, not a snapshot of it.
     */
    suspend fun getPaletteBeanList(): List<PaletteBean> {
        return withContext(Dispatchers.IO) {
            if (paletteBeanList.isEmpty()) {
                loadPaletteBeanList()
            }
            paletteBeanList
        }
    }

    suspend fun getPhotoFramePaletteBeanList(): List<PhotoFrameClassifyBean> {
        return withContext(Dispatchers.IO) {
            if (framePaletteBeanList.isEmpty()) {
                loadFramePaletteBeanList()
            }
            framePaletteBeanList
        }
    }

    suspend fun getStickerPaletteBeanList(): List<StickerClassifyBean> {
        return withContext(Dispatchers.IO) {
            if (stickerPaletteBeanList.isEmpty()) {
                loadStickerPaletteBeanList()
            }
            stickerPaletteBeanList
        }
    }

    /**
     * Uses the same load-once-if-empty rule as the frame list, reading stickers.json.
     */
    fun loadStickerPaletteBeanList() {
        if (stickerPaletteBeanList.isEmpty()) {
            val json = AssetsDataUtil.get("stickers.json")
            val sticker = if (!json.isNullOrEmpty()) {
                KidsGsonUtil.fromJsonType<List<StickerClassifyBean>>(
                    json,
                    object : TypeToken<List<StickerClassifyBean>>() {}.type
                )
            } else {
                null
            }
            sticker?.let { stickerPaletteBeanList.addAll(it) }
        }
    }

    /**
     * Color groups are rebuilt only when empty, while the sticker and frame loaders check
     * emptiness themselves.
     */
    fun preload() {
        if (paletteBeanList.isEmpty()) {
            reloadPaletteBeanList()
        }
        loadStickerPaletteBeanList()
        loadFramePaletteBeanList()
    }

    fun randomColors(size: Int): List<PickTexture> {

        // only the effect groups 1, 3, 4 and 6 are used for random textures
        val randomEffectPath = PaletteResourceConst.TAB_PATH_MAP.values
            .filter {
                // random() picks one effect path per call, and every Texture built in this call
                // uses it.
                it.startsWith("effect/1") ||
                        it.startsWith("effect/3") ||
                        it.startsWith("effect/4") ||
                        it.startsWith("effect/6")
            }
            .random()

        // Only type 1 (solid) and type 2 (gradient) groups feed the pool, so type 3 material
        // groups are skipped. A color string that fails to parse comes back as Int.MAX_VALUE and
        // is dropped, and a gradient is dropped if either end fails.
        val pickTextures = paletteBeanList.asSequence()
            .filter { it.type == 1 || it.type == 2 }
            .flatMap { bean ->
                bean.colors.mapNotNull {
                    if (bean.type == 2) {
                        val color1 = it.color.toColorIntOrMax()
                        val color2 = it.gradient.toColorIntOrMax()
                        if (color1 == Int.MAX_VALUE || color2 == Int.MAX_VALUE) {
                            return@mapNotNull null
                        }
                        PickTexture.Gradient(color1, color2)
                    } else {
                        val color = it.color.toColorIntOrMax()
                        if (color != Int.MAX_VALUE) PickTexture.Color(color) else null
                    }
                }
            }
            .mapNotNull {
                // Each valid color yields two pool entries, the plain color and a texture tinted
                // with it. For example, a solid red gives Color(red) and Texture(path, red, red),
                // so the pool is twice the number of valid colors.
                when (it) {
                    is PickTexture.Color -> it to PickTexture.Texture(
                        randomEffectPath,
                        it.color,
                        it.color
                    )

                    is PickTexture.Gradient -> it to PickTexture.Texture(
                        randomEffectPath,
                        it.startColor,
                        it.endColor
                    )

                    else -> null
                }
            }
            .flatMap { listOf(it.first, it.second) }
            .toList()

        // Draws with replacement, so duplicates are possible. A size of 0 returns an empty list.
        return (0 until size).map {
            pickTextures.random()
        }
    }

    @Suppress("DEPRECATION")
    fun reloadPaletteBeanList() {
        val beans = ArrayList<PaletteBean>()
        if (colorPaletteList.isEmpty()) {
            val json = AssetsDataUtil.get("colors.json")
            val colors = if (!json.isNullOrEmpty()) {
                KidsGsonUtil.fromJsonType<List<PaletteBean>>(
                    json,
                    object : TypeToken<List<PaletteBean>>() {}.type
                )
            } else {
                null
            }
            colorPaletteList = colors?.let { ArrayList(it) } ?: ArrayList()
        }
        // Asset groups come first, and each material tab's groups are then inserted among them by
        // sortIndex.
        beans.addAll(colorPaletteList)
        val materialColorDownData = MaterialColorConvertHelper.getMaterialColorDownData()
        if (materialColorDownData != null && materialColorDownData.isNotEmpty()) {

            for (tab in materialColorDownData) {
                val groupBeans = ArrayList<PaletteBean>()
                if (tab.items.isEmpty()) {
                    continue
                }
                val groupName = tab.headerTitle ?: "material"
                // For each tab icon, the local file path is registered if the file exists;
                // otherwise the remote icon value is registered instead. The last argument is
                // false for the default icon and true for the selected one.
                MaterialColorConvertHelper.getMaterialPicFilePath(
                    tab.defaultIcon,
                    tab.areaID,
                    true
                )?.let {
                    PaletteResourceConst.addOnlineMaterialGroupPicUrl(
                        groupName,
                        if (!FileUtils.isFileExists(it)) tab.defaultIcon else it,
                        false
                    )
                }

                MaterialColorConvertHelper.getMaterialPicFilePath(
                    tab.selectIcon,
                    tab.areaID,
                    true
                )?.let {
                    PaletteResourceConst.addOnlineMaterialGroupPicUrl(
                        groupName,
                        if (!FileUtils.isFileExists(it)) tab.selectIcon else it,
                        true
                    )
                }

                val materialColorItems = tab.items
                var countNumber = 0

                // Items are split into beans of 14 slots, and short chunks are padded. For
                // example, 30 items give chunks of 14, 14 and 2, and the last bean has 12
                // placeholder slots.
                for (group in materialColorItems.chunked(14)) {
                    val bean = PaletteBean()
                    // countNumber rises by 1 per bean and by 2 per slot. The first bean is
                    // material_online_1, its slot 0 gets material_2_1 and online_3_0, and slot 1
                    // gets material_4_2 and online_5_1. The second bean is material_online_30.
                    countNumber++
                    bean.name = "material_online_$countNumber"
                    bean.group = groupName
                    bean.type = 3
                    bean.colors = ArrayList()
                    bean.isPay = tab.isPay
                    bean.isAd = tab.isAd
                    groupBeans += bean
                    for (i in 0 until 14) {
                        val colorBean = PaletteColorBean()
                        countNumber++
                        colorBean.assetsPath = "material/material_${countNumber}_${i + 1}.png"
                        countNumber++
                        colorBean.name = "online_${countNumber}_$i"
                        // Placeholder names and paths are replaced only when the item has an icon
                        // and a local path resolves for it. Otherwise the generated values stay.
                        if (i < group.size) {
                            group[i].icon?.let {
                                MaterialColorConvertHelper.getMaterialPicFilePath(
                                    it,
                                    tab.areaID
                                )
                            }?.let {
                                colorBean.assetsPath = it
                                colorBean.name = group[i].title ?: ""
                            }
                        }
                        bean.colors.add(colorBean)
                    }
                }

                // sortIndex is 1-based. A value of 1 inserts the tab's groups at the front, while
                // 0 or a value past the end appends them. beans grows with each tab, so later
                // tabs' indexes count earlier inserted groups.
                val index = tab.sortIndex - 1

                beans.addAll(
                    if (index < 0 || index > beans.size) beans.size else index,
                    groupBeans
                )
            }
        }
        // Assigning only after the list is complete means readers never see a half-built list
        // through this field.
        paletteBeanList = beans
    }


}
