package com.ralbetec.android.analysis.interfaces;

/** Told when an analytics module has finished sending its data on exit. */
public interface IEasyExitCallBack {
    boolean exitCallBack();
}
