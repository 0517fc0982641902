package com.ralbetec.android.analysis.exception;

/** Thrown by BBAnalysis.initModule for a module name it does not know. */
public class ModuleRejectInitException extends Exception {
    public ModuleRejectInitException(String message) {
        super(message);
    }
}
