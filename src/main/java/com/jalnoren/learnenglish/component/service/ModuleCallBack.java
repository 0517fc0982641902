/*
 * A callback that reports an operation's outcome as a boxed Boolean, which may be null.
 */
package com.jalnoren.learnenglish.component.service;

public interface ModuleCallBack<T> {
    void onResult(Boolean isSuccess);
}
