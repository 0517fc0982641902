package com.jalnoren.service.coloring.api.base;

/**
 * 结果回调 (the colour palette hands its guide view back through it).
 */
public interface ModuleCallBack<T> {
    void onResult(T result);
}
