package com.ralbetec.jalnoren.base.interfaces;

/**
 * A store of whole objects in a file (PersistManager's file and xml stores; none is made here).
 */
public interface IObjectPersist {
}
