package com.ralbetec.jalnoren.ipc.bean;

/**
 * Where a call marked for IPC goes, passed as an argument of the call: the target by process tag,
 * process name or provider authority, whether it waits for the answer, and the name of the static
 * getter of the target instance. needIPC is cleared once the call has been routed, so it is routed
 * only once.
 */
public class DynamicIPCParam {

    public String processTag;
    public String targetProcessName;
    public String senderProcessName;
    public String authority;
    public boolean async;
    public boolean needIPC = true;
    public String instance;

    /** A call for every process ("ALL") that carries the given tag. */
    public static DynamicIPCParam toAllProcess(String processTag, boolean async) {
        DynamicIPCParam param = new DynamicIPCParam();
        param.processTag = processTag;
        param.targetProcessName = "ALL";
        param.async = async;
        return param;
    }
}
