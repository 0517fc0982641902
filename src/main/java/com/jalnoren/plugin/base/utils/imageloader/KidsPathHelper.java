package com.jalnoren.plugin.base.utils.imageloader;

/**
 * Description：资源路径辅助类
 */
public class KidsPathHelper {
}
