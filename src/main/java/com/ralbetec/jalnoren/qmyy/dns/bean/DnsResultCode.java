package com.ralbetec.jalnoren.qmyy.dns.bean;

/**
 * Why a lookup failed.
 */
public enum DnsResultCode {
    HttpError, NetworkError, Timeout, ResolverFailed, Filter, Unknown
}
