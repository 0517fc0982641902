/*
 * Event that asks for item states to be refreshed, either for one named subpackage or for all of
 * them. Each constructor fixes both fields and logs the request under the Home tag.
 */
package com.jalnoren.plugin.base.utils.event;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.util.Collections;
import java.util.List;

/**
 * Description：Item状态刷新
 */
public class ItemRefreshStateEvent {
    public final boolean refreshAll;
    /**
     * Null when refreshAll is true; otherwise an immutable one-element list, so adding or removing
     * throws UnsupportedOperationException.
     */
    public final List subpackageNames;

    public ItemRefreshStateEvent(String subpackageName) {
        refreshAll = false;
        this.subpackageNames = Collections.singletonList(subpackageName);
        // String.concat throws NullPointerException on a null argument, so a null name fails here
        // after the list is built.
        KidsLog.logInfo(KidsLogTag.Home, "刷新item状态：".concat(subpackageName));
    }

    public ItemRefreshStateEvent() {
        refreshAll = true;
        this.subpackageNames = null;
        KidsLog.logInfo(KidsLogTag.Home, "刷新item状态：所有子包");
    }
}
