/*
 * Base for a module that builds its implementation lazily: getIModuleImpl calls getModuleImpl once
 * under a lock and caches the result in a volatile field. It also keeps a host channel and
 * supplies default debug, necessity and version answers.
 */
package com.ralbetec.jalnoren.base;

/**
 * <p>Description:模块父类 <br>
 */
public abstract class BBModule<T> implements IBBModule<T> {
    private volatile T module;
    private String hostChannel;

    /**
     * Rechecks under the lock so that threads racing past the unlocked check build only one
     * implementation. A null result is not cached, so it is requested again on the next call.
     */
    private synchronized void initService() {
        if (module != null) {
            return;
        }
        module = getModuleImpl();
    }

    @Override
    public T getIModuleImpl() {
        if (module == null) {
            initService();
        }
        return module;
    }


    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    protected abstract T getModuleImpl();

    @Override
    public int getModuleVersion() {
        return getVersionCode();
    }

    /**
     * 是否是debug版本
     *
     * @return false
     */
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isNecessary() {
        return true;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.hostChannel = hostChannel;
    }
}
