/*
 * Holds one ITask and returns it unchanged; @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.ralbetec.android.base.chains;

import androidx.annotation.Keep;

/**
 * 任务包装器
 */
@Keep
class TaskWrapper {
    private ITask iTask;

    public TaskWrapper(ITask iTask) {
        this.iTask = iTask;
    }

    public ITask getTask() {
        return iTask;
    }
}
