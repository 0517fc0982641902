package com.ralbetec.jalnoren.base.log;

/**
 * A log argument whose text is built only when the message is printed.
 */
public interface ILogMessage {
    Object getMessage();
}
