package com.ralbetec.jalnoren.network.exception;

/**
 * The server answered, but with no usable data.
 */
public class ServerErrorException extends RuntimeException {
    public ServerErrorException() {
        super();
    }

    public ServerErrorException(String message) {
        super(message);
    }
}
