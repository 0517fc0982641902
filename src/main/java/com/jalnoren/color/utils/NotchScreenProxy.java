package com.jalnoren.color.utils;

/**
 * 已废弃，不包含任何实现
 */
@Deprecated
public final class NotchScreenProxy {

}
