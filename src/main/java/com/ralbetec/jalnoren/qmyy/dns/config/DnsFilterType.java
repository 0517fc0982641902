/*
 * Lists three filter outcomes, None, Pass and Intercept, with no data or behavior attached.
 */
package com.ralbetec.jalnoren.qmyy.dns.config;

public enum DnsFilterType {

    None,
    Pass,
    Intercept

}
