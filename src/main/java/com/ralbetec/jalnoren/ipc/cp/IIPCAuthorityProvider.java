/*
 * Supplies IPC authorities and a tag; both main-process lookups return null unless overridden.
 */
package com.ralbetec.jalnoren.ipc.cp;

public interface IIPCAuthorityProvider {

    public default String getIPCMainProcessAuthority(String callerProcess) {
        return null;
    }

    public String getAuthorities(String type, String info);

    public default String getIPCMainProcessName(String callerProcess) {
        return null;
    }

    public String getTag();
}
