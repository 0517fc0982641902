package com.jalnoren.plugin.rest.bean

/**
 * Describe 小奇人动画播放属性类
 */
class RestQiqiBean {
    var isShowSvga = false // 语音是否为svga动画.
    var audioId = 0 // 音频id
    var audio = ""
    /**
     * Duration is kept as text; a new bean starts at "0".
     */
    var audioTime = "0"
}
