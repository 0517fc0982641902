/*
 * Supplies the default fallback order, Ali first and then Google, built once on the first request
 * and reused afterward.
 */
package com.ralbetec.jalnoren.qmyy.dns.resolver.getter;

import com.ralbetec.jalnoren.qmyy.dns.resolver.IDnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.resolver.net.AliDnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.resolver.net.GoogleDnsResolver;

import java.util.ArrayList;
import java.util.List;

public class DefaultResolverGetter implements DnsResolverGetter {

    private volatile List<IDnsResolver> resolvers;

    @Override
    public List<IDnsResolver> getResolvers() {
        if(resolvers == null){
            synchronized (DefaultResolverGetter.class){
                if(resolvers == null){
                    List<IDnsResolver> list = new ArrayList<>();
                    list.add(new AliDnsResolver());
                    // Order matters here: DnsResolver tries the resolvers in list order and stops
                    // at the first success, so Google is asked only when Ali fails.
                    list.add(new GoogleDnsResolver());
                    resolvers = list;
                }
            }
        }
        return resolvers;
    }
}
