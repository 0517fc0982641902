package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * A chain's outcome, as BaseChainEventManager and ChainEvent report it: each result an
 * interceptor gives, and the end of the event.
 */
public interface IChainEventCallback {
    void onEventDestroy(boolean isSuccess, Map<String, Object> customExtras, boolean isLastEnd, ChainEvent event);

    void onResult(boolean success, boolean closeCurrentEvent, ChainEvent event);
}
