package com.ralbetec.jalnoren.safe;

/** Told by the virtual-app (dual-launch) checks when they find a suspect environment. */
public interface VirtualCheckCallback {
    void findSuspect();
}
