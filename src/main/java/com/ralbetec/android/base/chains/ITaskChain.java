package com.ralbetec.android.base.chains;

/** Tasks run one after another; the listener is told after the last. */
public interface ITaskChain {
    ITaskChain addTask(ITask task);

    ITaskChain setTaskCompleteListener(ITaskCompleteListener callback);

    void start();

    void next();
}
