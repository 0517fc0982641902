package com.jalnoren.world.component.util.base;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IdleTaskHandler;

public class KidsIdleHandlerUtil {

    public interface KidsUiTask extends Runnable {
    }

    public static IdleTaskHandler idleHandler;

    /**
     * Copy-on-write lets tasks be added while the list is being iterated.
     */
    public static final CopyOnWriteArrayList pendingTasks = new CopyOnWriteArrayList<>();
}
