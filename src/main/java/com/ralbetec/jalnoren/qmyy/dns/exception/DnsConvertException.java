package com.ralbetec.jalnoren.qmyy.dns.exception;

/**
 * A resolver's reply could not be read as DNS data.
 */
public class DnsConvertException extends Exception {
    public DnsConvertException(String message) {
        super(message);
    }
}
