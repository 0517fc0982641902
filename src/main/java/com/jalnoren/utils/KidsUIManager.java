/*
 * Queues UI tasks and runs them one per idle pass of the message queue of the thread that
 * KidsThreadUtil.executeMain runs code on, so the work fills gaps between messages. addUiTask
 * appends on that thread and re-registers the single shared idle handler, which runs and removes
 * the head task and stays registered while tasks remain. Separate one-shot helpers post a runnable
 * once the queue goes idle, one of them only after a condition holds.
 */
package com.jalnoren.utils;

import android.os.Looper;
import android.os.MessageQueue;

import androidx.core.util.Supplier;

import com.jalnoren.utils.thread.KidsThreadUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能：UI任务管理
 */
public class KidsUIManager {

    /**
     * Copy-on-write, because removeUiTask and addUiTaskOnce change the list from the calling
     * thread while the idle handler works on a snapshot of it.
     */
    private static final CopyOnWriteArrayList<KidsUiTask> uiTasks = new CopyOnWriteArrayList<>();
    private static MessageQueue.IdleHandler idleHandler;

    public interface KidsUiTask extends Runnable {
    }

    /**
     * 相同的任务只保留一个
     */
    public static void addUiTaskOnce(KidsUiTask task) {
        // The equal task is removed on the calling thread before the add is posted, so any pending
        // copy is dropped and the new one goes to the tail.
        uiTasks.remove(task);
        addUiTask(task);
    }

    /**
     * 运行队列事件
     */
    private static void runUiTasks() {
        if (idleHandler == null) {
            // Only the head of the snapshot runs on each idle pass; returning true keeps the
            // handler for the next pass, and false unregisters it once the list is empty.
            idleHandler = () -> {
                Object[] pending = uiTasks.toArray();
                if (pending.length > 0) {
                    KidsUiTask task = (KidsUiTask) pending[0];
                    // The finally removes the task even when run throws; outside test mode the
                    // exception then propagates out of the idle handler.
                    try {
                        if (KidsAppUtil.isAppTestMode()) {
                            try {
                                task.run();
                            } catch (Exception e) {
                                // 测试模式下会主动结束
                                AppUtil.getDefault().exitError(e);
                            }
                        } else {
                            task.run();
                        }
                    } finally {
                        // 移除已执行的任务
                        uiTasks.remove(task);
                    }
                }
                // 还有未执行的任务就继续执行
                return !uiTasks.isEmpty();
            };
        }
        // 先移除再添加，避免重复注册
        Looper.myQueue().removeIdleHandler(idleHandler);
        // 任务加入到主线程
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    /**
     * 加入事件到任务队列
     */
    public static void addUiTask(KidsUiTask runnable) {
        KidsThreadUtil.executeMain(new Runnable() {
            @Override
            public void run() {
                uiTasks.add(runnable);
                runUiTasks();
            }
        });
    }

    /**
     * 移除队列中的事件
     */
    public static void removeUiTask(KidsUiTask task) {
        uiTasks.remove(task);
    }

    /**
     * 主线程空闲的时候执行任务
     */
    public static void scheduleIdleTask(Runnable runnable) {
        KidsThreadUtil.executeMain(() -> {
            // Returning false unregisters this handler after its first idle pass, and the runnable
            // is handed to mainAsync rather than run inside the handler.
            Looper.myQueue().addIdleHandler(() -> {
                // 切到主线程执行
                KidsThreadUtil.mainAsync(runnable);
                return false;
            });
        });

    }

    /**
     * 主线程空闲的时候执行任务，但是只有在 condition 满足条件的情况下
     */
    public static void scheduleIdleTaskByCondition(Runnable runnable, Supplier<Boolean> condition) {
        KidsThreadUtil.executeMain(() -> {
            // Returning true keeps the handler registered, so the condition is checked again on
            // every idle pass until it holds, and then the runnable is posted once.
            Looper.myQueue().addIdleHandler(() -> {
                if (condition.get()) {
                    KidsThreadUtil.mainAsync(runnable);
                    return false;
                } else {
                    return true;
                }
            });
        });
    }

}
