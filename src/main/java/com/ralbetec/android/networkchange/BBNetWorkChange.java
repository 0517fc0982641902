/*
 * A lazily created singleton module that exposes network-change features and delegates them to a
 * NetWorkChangeImpl. initModule must run first: until then, and again after destroyModule,
 * postNetState and the listener calls do nothing because mImpl is null. initModule also registers
 * the singleton with ModuleManager under "network_change", and a duplicate registration is only
 * printed. destroyModule and release clear both statics, so the next getInstance builds a fresh
 * instance.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleManager;


public class BBNetWorkChange extends BaseModule implements IBBNetWorkChange {

  private static volatile IBBNetWorkChange mImpl;
  private static volatile BBNetWorkChange instance;

  private BBNetWorkChange(Context context) {
    super(context);
  }

  /**
   * Double-checked locking over a volatile field; the context is used only when the first instance
   * is built.
   */
  public static BBNetWorkChange getInstance(Context context) {
    if (instance == null) {
      synchronized (BBNetWorkChange.class) {
        if (instance == null) {
          instance = new BBNetWorkChange(context);
        }
      }
    }
    return instance;
  }

  private IBBNetWorkChange initImpl() {
    if (mImpl != null) {
      return mImpl;
    }
    mImpl = new NetWorkChangeImpl();
    return mImpl;
  }

  @Override
  public String desc() {
    // Debug mode reports an empty description, otherwise null.
    if (isDebug) {
      return "";
    }
    return null;
  }

  @Override
  public void destroyModule() {
    if (mImpl != null) {
      mImpl.destroyModule();
      mImpl = null;
    }
    if (instance!=null){
      instance= null;
    }
  }

  @Override
  public String getModuleName() {
    return "network_change";
  }

  @Override
  public int getModuleVersion() {
    return 10000;
  }

  @Override
  public void initModule() {
    mImpl = initImpl();
    mImpl.initModule();
    try {
      // Registers the static singleton rather than this, so a module built this way is registered
      // only through getInstance.
      ModuleManager.registerModule(getModuleName(), instance);
    } catch (ModuleExistException e) {
      e.printStackTrace();
    }

  }

  @Override
  public String[] listDependencies() {
    return null;
  }

  @Override
  public void postNetState(int old, int now) {
    if (mImpl != null) {
      mImpl.postNetState(old, now);
    }
  }

  @Override
  public void release() {
    destroyModule();
  }

  @Override
  public void registerPageNetWorkChangeListener(Object object) {
    if (mImpl != null) {
      mImpl.registerPageNetWorkChangeListener(object);
    }
  }

  @Override
  public void setDebug(boolean debug) {
    // Sets the flag on the singleton that desc reads.
    instance.isDebug = debug;
  }

  @Override
  public void unregisterPageNetWorkChangeListener(Object object) {
    if (mImpl != null) {
      mImpl.unregisterPageNetWorkChangeListener(object);
    }
  }
}
