/*
 * Process-wide singleton, created lazily through a holder class, owning the thread-safe list of
 * popup keys that BaseXPopup adds on show and removes on dismiss.
 */
package com.jalnoren.color.xpopup;

import java.util.concurrent.CopyOnWriteArrayList;

public class XPopupStackManager {


    public static XPopupStackManager getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static final XPopupStackManager instance = new XPopupStackManager();
    }

    public final CopyOnWriteArrayList<String> stack = new CopyOnWriteArrayList<>();

    /**
     * True while at least one key is still in the stack.
     */
    public final boolean hasPopups() {
        return !stack.isEmpty();
    }

}
