package com.ralbetec.jalnoren.ipc.bean;

/**
 * The process that acts as IPC main for the other processes (the graft main process): its tag,
 * process name and provider authority. Fields stay null until IPCHelper.setIPCMainProcessInfo.
 */
public class IPCMainProcessInfo {

    public String processTag;
    public String processName;
    public String authority;
}
