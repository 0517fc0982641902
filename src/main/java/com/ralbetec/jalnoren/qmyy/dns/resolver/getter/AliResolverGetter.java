/*
 * Supplies a list holding a single Ali resolver, built on the first request and reused afterward,
 * so its HTTP client persists.
 */
package com.ralbetec.jalnoren.qmyy.dns.resolver.getter;

import com.ralbetec.jalnoren.qmyy.dns.resolver.IDnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.resolver.net.AliDnsResolver;

import java.util.ArrayList;
import java.util.List;

public class AliResolverGetter implements DnsResolverGetter {

    private volatile List<IDnsResolver> resolvers;

    @Override
    public List<IDnsResolver> getResolvers() {
        if(resolvers == null){
            // Double-checked locking: the list is filled before it is assigned to the volatile
            // field, so no reader sees it half built.
            synchronized (AliResolverGetter.class){
                if(resolvers == null){
                    List<IDnsResolver> list = new ArrayList<>();
                    list.add(new AliDnsResolver());
                    resolvers = list;
                }
            }
        }
        return resolvers;
    }

}
