/*
 * Gives every AdLog implementer a default main log tag, fetched from AdLogTagProvider.
 */
package com.jalnoren.plugin.adbase;

import com.jalnoren.utils.log.ILog;
import com.jalnoren.utils.log.KidsLogTag;

/**
 * 日志分类
 *
 */
public interface AdLog extends ILog {

    @Override
    default KidsLogTag mainTag() {
        return AdLogTagProvider.getLogTag(AdLog.this);
    }

}
