package com.jalnoren.plugin.base.utils.once;

/**
 * Decides whether a tallied record count satisfies the caller's condition.
 */
public interface CountChecker {
    /**
     * @param times 统计总次数
     * @return 当前实现类认为该times是否满足逻辑
     */
    boolean accepts(int times);
}
