package com.ralbetec.jalnoren.color.data.bean

/**
 * 贴纸面板的一个分类（贴纸、相框、自定义贴画）
 */
interface IStickerClassify
