package com.ralbetec.android.analysis.sharjah.port;

/** Told, with the finished logic's name, when the exit report's upload is over. */
public interface IExitRequestCallBack {
    void requestCallBackInterface(String name);
}
