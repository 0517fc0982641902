/*
 * Maps the stored DNS setting to a resolver choice. Each constant holds a status code, a resolver
 * name and a description. fromStatusCode and getStatusCode find a constant by code or by name with
 * a linear search, and getDnsResolverGetter builds a getter for the constant.
 */
package com.jalnoren.dns;

import android.text.TextUtils;

import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.AliResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DefaultResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DnsResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.GoogleResolverGetter;

/**
 * Description：DNS 解析启用状态
 */
public enum DnsStatus {

    NONE("0", "", "不启用"),

    ALIYUN("1", "Ali", "阿里云"),

    GOOGLE("2", "Google", "谷歌"),

    ALL("3", "All", "阿里云和谷歌并发");

    private final String statusCode;

    private final String statusName;

    private final String desc;

    DnsStatus(String statusCode, String statusName, String desc) {
        this.statusCode = statusCode;
        this.statusName = statusName;
        this.desc = desc;
    }

    /**
     * Null or unknown codes give NONE; for example, "7" gives NONE and "2" gives GOOGLE.
     */
    public static DnsStatus fromStatusCode(String statusCode) {
        for (DnsStatus status : values()) {
            if (TextUtils.equals(statusCode, status.statusCode)) {
                return status;
            }
        }
        return NONE;
    }

    /**
     * Looks up by resolver name, so "Google" gives "2". An unmatched name falls back to NONE's
     * code, "0".
     */
    public static String getStatusCode(String statusName) {
        for (DnsStatus status : values()) {
            if (TextUtils.equals(statusName, status.statusName)) {
                return status.statusCode;
            }
        }
        return NONE.statusCode;
    }

    /**
     * Creates a new getter on each call. NONE returns null, which callers must check before
     * resolving.
     */
    public DnsResolverGetter getDnsResolverGetter() {
        DnsResolverGetter dnsResolverGetter = null;
        switch (this) {
            case ALIYUN:
                dnsResolverGetter = new AliResolverGetter();
                break;
            case ALL:
                dnsResolverGetter = new DefaultResolverGetter();
                break;
            case GOOGLE:
                dnsResolverGetter = new GoogleResolverGetter();
                break;
            case NONE:
            default:
                break;
        }
        return dnsResolverGetter;
    }

    public String getDesc() {
        return desc;
    }
}
