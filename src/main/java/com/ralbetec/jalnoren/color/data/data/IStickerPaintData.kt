package com.ralbetec.jalnoren.color.data.data

import com.ralbetec.jalnoren.color.data.bean.ISticker

/**
 * 自定义贴画（DIY 作品或贴画模板），可作为贴纸使用
 */
interface IStickerPaintData : ISticker
