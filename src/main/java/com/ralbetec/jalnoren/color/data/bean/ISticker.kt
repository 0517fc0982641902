package com.ralbetec.jalnoren.color.data.bean

/**
 * 贴纸面板里的一项：贴纸、相框、DIY 贴画
 */
interface ISticker
