/*
 * Process-wide singleton that runs a queue of task chains one after another. next() removes the
 * first chain and advances it, and each TaskChain calls this manager's next() once it runs out of
 * tasks, which starts the following chain. When the queue is empty, the completion listener fires
 * and both the queue and the listener are cleared. Callers therefore add chains, set the listener,
 * then call start, and must set the listener again for each run.
 */
package com.ralbetec.android.base.chains;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiTaskChainManager implements IMultiTaskChain {

    private List<ITaskChain> taskChains;
    private ITaskCompleteListener mCallback;

    @Override
    public IMultiTaskChain addMultiTask(ITaskChain multiTaskChain) {
        if (multiTaskChain != null) {
            this.ensureTaskChains();
            this.taskChains.add(multiTaskChain);
        }
        return this;
    }

    @Override
    public IMultiTaskChain addMultiTaskToLocation(int location, ITaskChain multiTaskChain) {
        if (multiTaskChain != null) {
            this.ensureTaskChains();
            // List.add throws IndexOutOfBoundsException unless 0 <= location <= size; location 0
            // makes this chain run next.
            this.taskChains.add(location, multiTaskChain);
        }
        return this;
    }

    @Override
    public IMultiTaskChain addTask(ITask task) {
        if (task != null) {
            this.ensureTaskChains();
            // A single task is wrapped in its own one-task TaskChain, so the queue only ever holds
            // chains.
            this.taskChains.add(new TaskChain().addTask(task));
        }
        return this;
    }

    @Override
    public IMultiTaskChain addTaskToLocation(int location, ITask task) {
        if (task != null) {
            this.ensureTaskChains();
            this.taskChains.add(location, new TaskChain().addTask(task));
        }
        return this;
    }

    /**
     * The list is nulled when a run completes, so every add recreates it first.
     */
    private void ensureTaskChains() {
        if (this.taskChains == null) {
            this.taskChains = new CopyOnWriteArrayList<>();
        }
    }

    @Override
    public void next() {
        // 如果为空，则全部任务链已完成
        if (this.taskChains == null || this.taskChains.isEmpty()) {
            if (mCallback != null) {
                mCallback.onCompleted();
            }
            // 本链完成执行
            clear();
            return;
        }

        ITaskChain taskChain = getNextChain();
        if (taskChain != null) {
            taskChain.next();
        } else {
            // Makes another pass when no chain was obtained; that pass either advances a chain or
            // finishes the run.
            next();
        }
    }

    public int getChainCount() {
        if (this.taskChains != null) {
            return this.taskChains.size();
        } else {
            return 0;
        }
    }

    private ITaskChain getNextChain() {
        if (this.taskChains == null || this.taskChains.isEmpty()) {
            return null;
        }
        // Removing the chain rather than reading it keeps each chain from being started twice.
        ITaskChain taskChain = this.taskChains.remove(0);
        if (taskChain == null) {
            return null;
        }

        return taskChain;
    }

    private void clear() {
        if (this.taskChains != null) {
            this.taskChains.clear();
            this.taskChains = null;
        }
        mCallback = null;
    }

    private MultiTaskChainManager() {
        ensureTaskChains();
    }

    /**
     * 静态内部类实现的单例模式
     */
    private static class InstanceHolder {
        private static final MultiTaskChainManager INSTANCE = new MultiTaskChainManager();
    }

    public static MultiTaskChainManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IMultiTaskChain setTaskCompleteListener(ITaskCompleteListener callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void start(){
        this.next();
    }
}
