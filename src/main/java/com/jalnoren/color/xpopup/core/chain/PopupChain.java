/*
 * Lifecycle observer whose ON_DESTROY handler has an empty body, so observing it changes nothing.
 */
package com.jalnoren.color.xpopup.core.chain;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PopupChain implements LifecycleObserver {



    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

}
