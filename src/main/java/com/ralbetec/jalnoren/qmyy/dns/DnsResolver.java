/*
 * Holds one process-wide configuration and resolves a host name. It first applies the configured
 * allow or block list, then asks one resolver or walks an ordered list of resolvers. init must be
 * called before getInstance, and each init call replaces the instance with a new one built around
 * the given config. The strategy and getter overloads lead into the single-resolver overload, so
 * the filter check runs once for each resolver tried.
 */
package com.ralbetec.jalnoren.qmyy.dns;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResult;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResultCode;
import com.ralbetec.jalnoren.qmyy.dns.config.DnsConfig;
import com.ralbetec.jalnoren.qmyy.dns.config.DnsFilterType;
import com.ralbetec.jalnoren.qmyy.dns.resolver.DnsStrategy;
import com.ralbetec.jalnoren.qmyy.dns.resolver.IDnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DefaultResolverGetter;
import com.ralbetec.jalnoren.qmyy.dns.resolver.getter.DnsResolverGetter;

import java.util.List;

public class DnsResolver {

    private static DnsResolver instance;
    private final DnsConfig config;
    private DnsResolverGetter resolverGetter = new DefaultResolverGetter();

    private DnsResolver(DnsConfig config) {
        this.config = config;
    }

    public static DnsResolver getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new UnsupportedOperationException("Please call init first.");
    }

    public static void init(DnsConfig config) {
        if (config == null) {
            throw new UnsupportedOperationException("Init param occur error.");
        }
        // Calling init again discards the previous instance together with its default getter.
        instance = new DnsResolver(config);
    }

    /**
     * 同步请求解析域名
     *
     * @param host     域名
     * @param strategy IP解析策略
     * @return {@link DnsResult}
     */
    @NonNull
    @WorkerThread
    public DnsResult resolve(String host, DnsStrategy strategy) {
        // Delegates with whatever resolver source the strategy supplies, so the strategy decides
        // which resolvers run and in what order.
        return resolve(host, strategy.getResolverGetter());
    }

    /**
     * 同步请求解析域名
     *
     * @param host 域名
     * @return {@link DnsResult}
     */
    @NonNull
    @WorkerThread
    public DnsResult resolve(String host) {
        // The default getter tries the Ali resolver first and then the Google resolver.
        return resolve(host, resolverGetter);
    }

    /**
     * 同步请求解析域名
     *
     * @param host     域名
     * @param resolver 解析器实例
     * @return {@link DnsResult}
     */
    @NonNull
    @WorkerThread
    public DnsResult resolve(String host, IDnsResolver resolver) {
        DnsFilterType filterType = config.getFilterType();
        // A null filter type, which is the Builder default, still enters this block but matches
        // neither branch below, so resolution goes ahead.
        if (filterType != DnsFilterType.None) {
            boolean contain = false;
            List<String> filterList = config.getFilterList();
            if (filterList != null) {
                for (String filterHost : filterList) {
                    if (host.equals(filterHost)) {
                        contain = true;
                        break;
                    }
                }
            }
            //白名单为包含，不包含直接返回
            //黑名单为不包含，包含直接返回
            if ((filterType == DnsFilterType.Pass && !contain) || (filterType == DnsFilterType.Intercept && contain)) {
                // Example: with Pass and a list holding only example.com, resolving example.org
                // returns a Filter failure tagged with this resolver's name, and no request is
                // sent.
                return DnsResult.fail(resolver.getName(), DnsResultCode.Filter, "Host is in filter list");
            }
        }
        return resolver.resolve(host, config);
    }

    /**
     * 同步请求解析域名, 按解析器顺序依次尝试，成功即返回
     *
     * @param host           域名
     * @param resolverGetter 获取解析器策略顺序
     * @return {@link DnsResult}
     */
    @NonNull
    @WorkerThread
    public DnsResult resolve(String host, DnsResolverGetter resolverGetter) {
        List<IDnsResolver> resolvers = resolverGetter.getResolvers();
        if (resolvers.isEmpty()) {
            return DnsResult.fail("", DnsResultCode.Unknown, "Resolver is empty");
        }
        DnsResult result = null;
        for (IDnsResolver resolver : resolvers) {
            result = resolve(host, resolver);
            // The first success wins, even one with an empty IP list. Each failure overwrites the
            // last, so when every resolver fails the caller gets the final resolver's failure.
            if (result.isSuccess()) {
                return result;
            }
        }
        return result;
    }

}
