package com.ralbetec.android.base;

/**
 * Thrown when a module name is registered twice.
 */
public class ModuleExistException extends Exception {

    public ModuleExistException(String message) {
        super(message);
    }
}
