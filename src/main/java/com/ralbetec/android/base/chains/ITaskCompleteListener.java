package com.ralbetec.android.base.chains;

/** Told when a chain has run its last task. */
public interface ITaskCompleteListener {
    void onCompleted();
}
