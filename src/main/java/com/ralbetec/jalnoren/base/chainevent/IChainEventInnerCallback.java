package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;

/**
 * The manager's side of a ChainEvent: its callbacks, and the activity its interceptors show on.
 */
public interface IChainEventInnerCallback extends IChainEventCallback {
    Activity getActivity();
}
