package com.jalnoren.world.component.util.base;

import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DelayedRemoveTask;
import unnamed.HostLambda;
import unnamed.IdleTaskHandler;

public class KidsIdleHandlerUtil {

    public interface KidsUiTask extends Runnable {
    }

    public static IdleTaskHandler idleHandler;

    /**
     * Copy-on-write lets tasks be added while the list is being iterated.
     */
    public static final CopyOnWriteArrayList pendingTasks = new CopyOnWriteArrayList<>();

    static {
        // DelayedRemoveTask(task, 10), posted to the main thread, queues the task for the main thread's idle time;
        // the idle handler runs the oldest task on each idle pass and stays while tasks remain (as the host's KidsUIManager).
        HostLambda.register(DelayedRemoveTask.class, 10, (from, which, args) -> {
            pendingTasks.add(HostLambda.current().arg(0));
            if (idleHandler == null) {
                idleHandler = new IdleTaskHandler();
            }
            Looper.myQueue().removeIdleHandler(idleHandler);
            Looper.myQueue().addIdleHandler(idleHandler);
            return null;
        });
        HostLambda.register(IdleTaskHandler.class, (from, which, args) -> {
            if (!pendingTasks.isEmpty()) {
                Object task = pendingTasks.get(0);
                ((Runnable) task).run();
                pendingTasks.remove(task);
            }
            return !pendingTasks.isEmpty();
        });
    }
}
