package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.impl.LogInterceptor;
import com.ralbetec.jalnoren.base.modules.IBBLog;

/**
 * A log writer that can be switched on and off and passes messages through interceptors.
 */
public interface ILogManager extends IBBLog {
    void addInterceptor(LogInterceptor interceptor);

    void removeInterceptor(LogInterceptor interceptor);

    void openInterceptor(boolean enable);

    void showLog(boolean enable);
}
