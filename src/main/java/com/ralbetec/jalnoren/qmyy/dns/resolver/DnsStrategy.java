package com.ralbetec.jalnoren.qmyy.dns.resolver;

import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.AliResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DefaultResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DnsResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.GoogleResolverGetter;

/**
 * Which resolvers a lookup tries: the default order (Ali, then Google), or one of them.
 */
public enum DnsStrategy {
    DEFAULT(new DefaultResolverGetter()), ALI(new AliResolverGetter()), GOOGLE(new GoogleResolverGetter());

    private final DnsResolverGetter resolverGetter;

    DnsStrategy(DnsResolverGetter resolverGetter) {
        this.resolverGetter = resolverGetter;
    }

    public DnsResolverGetter getResolverGetter() {
        return resolverGetter;
    }
}
