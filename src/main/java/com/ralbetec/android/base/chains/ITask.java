package com.ralbetec.android.base.chains;

/** One step of a chain; it calls chain.next() when done so the next step runs. */
public interface ITask {
    void execute(ITaskChain chain);
}
