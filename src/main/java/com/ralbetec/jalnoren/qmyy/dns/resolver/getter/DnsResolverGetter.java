package com.ralbetec.jalnoren.qmyy.dns.resolver.getter;

import com.ralbetec.jalnoren.qmyy.dns.resolver.IDnsResolver;

import java.util.List;

/**
 * The resolvers to try, in order.
 */
public interface DnsResolverGetter {
    List<IDnsResolver> getResolvers();
}
