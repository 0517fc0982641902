package com.ralbetec.android.base.chains;

/** Chains run one after another (a single task counts as a one-task chain). */
public interface IMultiTaskChain {
    IMultiTaskChain addMultiTask(ITaskChain multiTaskChain);

    IMultiTaskChain addMultiTaskToLocation(int location, ITaskChain multiTaskChain);

    IMultiTaskChain addTask(ITask task);

    IMultiTaskChain addTaskToLocation(int location, ITask task);

    IMultiTaskChain setTaskCompleteListener(ITaskCompleteListener callback);

    void start();

    void next();
}
