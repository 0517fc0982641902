package com.jalnoren.color.utils.rxbus.event

import com.google.gson.Gson

/**
 * Plain class, so equality is by identity, not by value.
 */
class UnlockItemEvent(val value: String) {
    /** The pending unlock item (JSON) as the palette reads it: the unlocked materials' asset paths. */
    val data: UnlockItemData get() = runCatching { Gson().fromJson(value, UnlockItemData::class.java) }.getOrNull() ?: UnlockItemData(null)
}

class UnlockItemData(val materialResList: List<UnlockMaterialRes>?)

class UnlockMaterialRes(val assetsPath: String?)
