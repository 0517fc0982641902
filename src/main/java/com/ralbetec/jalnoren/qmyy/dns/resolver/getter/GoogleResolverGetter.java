/*
 * Supplies a list holding a single Google resolver, built on the first request and reused by later
 * calls.
 */
package com.ralbetec.jalnoren.qmyy.dns.resolver.getter;

import com.ralbetec.jalnoren.qmyy.dns.resolver.IDnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.resolver.net.GoogleDnsResolver;

import java.util.ArrayList;
import java.util.List;

public class GoogleResolverGetter implements DnsResolverGetter {

    private volatile List<IDnsResolver> resolvers;

    @Override
    public List<IDnsResolver> getResolvers() {
        if(resolvers == null){
            // The lock is on the class, while the volatile field belongs to each instance, and the
            // whole list is assigned in one step.
            synchronized (GoogleResolverGetter.class){
                if(resolvers == null){
                    List<IDnsResolver> list = new ArrayList<>();
                    list.add(new GoogleDnsResolver());
                    resolvers = list;
                }
            }
        }
        return resolvers;
    }
}
