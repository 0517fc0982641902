/*
 * Callback that receives a newly chosen Texture through onTextureChange.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import com.ralbetec.jalnoren.color.core.bean.Texture

interface OnTextureChangeListener {

    fun onTextureChange(texture: Texture)
}
