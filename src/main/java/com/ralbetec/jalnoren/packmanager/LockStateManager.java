package com.ralbetec.jalnoren.packmanager;

import com.ralbetec.jalnoren.packmanager.template.IBasePackInfo;

/**
 * Lock states beyond the pack's pay type (e.g. a pack unlocked for a while). None is defined in
 * this build, so every pack falls back to its pay type in PackManager.isLock.
 */
public class LockStateManager {
    private static final LockStateManager INSTANCE = new LockStateManager();

    public static LockStateManager getInstance() {
        return INSTANCE;
    }

    /** Whether a lock state of its own decides this pack. */
    public boolean interceptLockState(IBasePackInfo packInfo) {
        return false;
    }

    public boolean unLock(IBasePackInfo packInfo) {
        return false;
    }
}
