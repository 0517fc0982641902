package com.jalnoren.color.widgets.magiciv.callback;

/**
 * 获取文件回调接口
 */
public interface LoadCallback {
}
