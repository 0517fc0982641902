/*
 * Supplies ILog defaults so every route class that implements it logs under the GameCall tag, with
 * a fixed sub-tag for the route protocol.
 */
package com.jalnoren.plugin.gameroute.core;

import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

public interface ILogGameRoute extends ILog {

    @Override
    default KidsLogTag getLogTag() {
        return KidsLogTag.GameCall;
    }

    @Override
    default String getLogSubTag() {
        return "路由协议";
    }

}
