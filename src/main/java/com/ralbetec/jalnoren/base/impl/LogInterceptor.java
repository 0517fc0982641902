/*
 * Base for interceptors that BaseLogManager consults before printing. getTags limits which tagged
 * entries an interceptor sees, isEnable switches it, and returning true from a hook consumes the
 * entry.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.List;

/**日志拦截器*/
public abstract class  LogInterceptor implements IBBLog {
    /**
     * 获取日志拦截标签。
     * 如果返回空或长度<=0时，表明全部。
     * 如果长度>0时，表明需要处理指定的标签。
     * @return 日志拦截器需要处理的标签
     */
    public abstract String[] getTags();

    /**
     * 获取日志拦截器是否启用
     * @return 日志拦截器是否启用
     */
    public abstract boolean isEnable();

    /**
     * Both json overloads return false, so JSON entries pass through unless a subclass overrides
     * them.
     */
    public boolean json(int level, String tag, List<String> tags, Object object) {
        return false;
    }

    @Override
    public boolean json(int level, String tag, List<String> tags, Object... objects) {
        return false;
    }

}
