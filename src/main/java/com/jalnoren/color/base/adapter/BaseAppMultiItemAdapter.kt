package com.jalnoren.color.base.adapter

import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * The colour part's list adapter for several item kinds (the sticker panel: stickers, DIY sticker paintings, photo
 * frames): each kind registers its holder listener through addItemType and getItemViewType names it.
 */
abstract class BaseAppMultiItemAdapter<T : Any> : BaseMultiItemAdapter<T>()
