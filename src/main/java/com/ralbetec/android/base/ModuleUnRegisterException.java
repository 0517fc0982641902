package com.ralbetec.android.base;

/**
 * Thrown when a module's dependency has not been registered.
 */
public class ModuleUnRegisterException extends RuntimeException {

    public ModuleUnRegisterException(String message) {
        super(message);
    }
}
