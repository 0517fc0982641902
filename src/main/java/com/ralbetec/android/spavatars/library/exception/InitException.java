package com.ralbetec.android.spavatars.library.exception;

/** Thrown by BBSpAvatars.init when the store cannot be set up (no root dir). */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
