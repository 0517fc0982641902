/*
 * Base for resolvers: each carries a name that is stamped onto its results, and each resolves a
 * domain under a config, returning a non-null result.
 */
package com.ralbetec.jalnoren.qmyy.dns.resolver;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResult;
import com.ralbetec.jalnoren.qmyy.dns.config.DnsConfig;

public abstract class IDnsResolver {

    /**
     * 解析器名称
     */
    private String name;

    public IDnsResolver(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public abstract DnsResult resolve(String domain, DnsConfig config);
}
