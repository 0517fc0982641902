/*
 * Callable object bound to one ColorStickerEditActivity. Each invoke forwards the given sticker to
 * that activity's onItemClick, so it can be passed wherever a one-argument sticker callback is
 * expected.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import com.ralbetec.jalnoren.color.data.bean.ISticker
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ItemClickReference(
    activity: ColorStickerEditActivity
) : FunctionReferenceImpl(
    1,
    activity,
    ColorStickerEditActivity::class.java,
    "onItemClick",
    "onItemClick(Lcom/ralbetec/jalnoren/color/data/bean/ISticker;)V",
    0
), Function1<ISticker, Any?> {

    override fun invoke(sticker: ISticker): Any? {
        // The receiver is the activity given to the constructor, so this cast matches it.
        return (receiver as ColorStickerEditActivity).onItemClick(sticker)
    }
}
