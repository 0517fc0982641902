package com.jalnoren.plugin.base.widgets.pagestatus;

/**
 * <pre>
 *     desc   : 页面状态初始化
 * </pre>
 */
public class PageStateInit {
    /**
     * Starts as null and must be assigned before initialized is read through it.
     */
    public static PageStateInit instance;

    /**
     * Defaults to false until set.
     */
    public boolean initialized;
}
