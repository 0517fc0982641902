/*
 * Process-wide lazy singleton holding the selected DNS mode; HostNameDnsInterceptor's constructor
 * writes status and intercept reads it, null until first set.
 */
package com.jalnoren.plugin.base.dns;

public class PublishDnsHelper {

    public static PublishDnsHelper instance;

    public static PublishDnsHelper getInstance() {
        if (instance == null) {
            synchronized (PublishDnsHelper.class) {
                if (instance == null) {
                    instance = new PublishDnsHelper();
                }
            }
        }
        return instance;
    }

    public DnsPublicStatusEnum status;

}
