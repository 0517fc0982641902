/*
 * Ordered list of tasks run one at a time. next() removes the first task and calls its execute
 * with this chain, so the chain advances only when next() is called again. Once the list is empty,
 * the chain's listener fires, the chain releases its list and listener, and
 * MultiTaskChainManager's next() is called, so finishing any chain also advances the shared
 * manager queue.
 */
package com.ralbetec.android.base.chains;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class TaskChain implements ITaskChain {

    private List<TaskWrapper> taskList;
    private ITaskCompleteListener mCallback;

    @Override
    public ITaskChain addTask(ITask task) {
        if (null != task) {
            this.taskList.add(new TaskWrapper(task));
        }
        return this;
    }

    @Override
    public ITaskChain setTaskCompleteListener(ITaskCompleteListener callback) {
        mCallback = callback;
        return this;
    }

    public TaskChain(){
        this.taskList = new CopyOnWriteArrayList<>();
    }

    @Override
    public void start(){
        this.next();
    }

    private ITask getNextTask() {
        if (this.taskList == null || this.taskList.isEmpty()) {
            return null;
        }

        TaskWrapper taskWrapper = this.taskList.remove(0);
        if (taskWrapper == null) {
            return null;
        }

        return taskWrapper.getTask();
    }

    /**
     * After release the list is null, so a completed chain cannot be refilled with tasks.
     */
    private void release(){
        if (this.taskList != null) {
            this.taskList.clear();
            this.taskList = null;
        }
        mCallback = null;
    }

    /**
     * 去执行下一个子任务
     */
    @Override
    public void next() {

        // 如果当前任务链为空，则整条链的任务已完成
        if (this.taskList == null || this.taskList.isEmpty()) {
            if (mCallback != null) {
                mCallback.onCompleted();
            }
            // 本任务链完成执行
            release();
            MultiTaskChainManager.getInstance().next();
            return;
        }

        ITask task = getNextTask();
        if (task != null) {
            task.execute(this);
        } else {
            next();
        }
    }
}
