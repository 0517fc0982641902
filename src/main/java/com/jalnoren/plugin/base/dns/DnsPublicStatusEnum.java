/*
 * Maps string status codes and short names to public DNS modes and, for each enabled mode, to the
 * resolver getter used by HostNameDnsInterceptor; NONE doubles as the fallback for any unknown
 * input.
 */
package com.jalnoren.plugin.base.dns;

import android.text.TextUtils;

import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.AliResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DefaultResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DnsResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.GoogleResolverGetter;

public enum DnsPublicStatusEnum {

    NONE("0", "", "不启用"),
    ALIYUN("1", "Ali", "阿里云"),
    GOOGLE("2", "Google", "谷歌"),
    ALL("3", "All", "阿里云和谷歌并发");

    private final String statusCode;

    private final String statusName;

    private final String desc;

    DnsPublicStatusEnum(String statusCode, String statusName, String desc) {
        this.statusCode = statusCode;
        this.statusName = statusName;
        this.desc = desc;
    }

    /**
     * Scans values in declaration order; a null or unmatched code, for example "7", gives NONE,
     * which disables lookups because NONE has no resolver getter.
     */
    public static DnsPublicStatusEnum fromStatusCode(String statusCode) {
        for (DnsPublicStatusEnum enumValue : DnsPublicStatusEnum.values()) {
            if (TextUtils.equals(statusCode, enumValue.statusCode)) {
                return enumValue;
            }
        }
        return NONE;
    }

    /**
     * Matches on the short name and returns its code, falling back to NONE's code "0" when nothing
     * matches.
     */
    public static String getStatusCode(String statusName) {
        for (DnsPublicStatusEnum enumValue : DnsPublicStatusEnum.values()) {
            if (TextUtils.equals(statusName, enumValue.statusName)) {
                return enumValue.statusCode;
            }
        }
        return NONE.statusCode;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Each call builds a new getter object; NONE falls through the switch and gets null, which
     * callers use to mean no public DNS.
     */
    public DnsResolverGetter getDnsResolverGetter() {
        switch (this) {
            case ALL:
                return new DefaultResolverGetter();
            case ALIYUN:
                return new AliResolverGetter();
            case GOOGLE:
                return new GoogleResolverGetter();
        }
        return null;
    }

}
