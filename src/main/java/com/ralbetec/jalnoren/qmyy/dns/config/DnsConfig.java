/*
 * Carries the settings shared by every resolver call: the record type, Ali account identifiers, an
 * EDNS client subnet, a timeout in milliseconds and a host filter. Instances come from the
 * Builder, which defaults to type A and 2000 ms and leaves the filter type and list null.
 */
package com.ralbetec.jalnoren.qmyy.dns.config;

import java.util.ArrayList;
import java.util.List;

public class DnsConfig {

    /**
     * 请求DNS类型
     */
    private DnsType type;

    /**
     * 阿里解析器UID
     */
    private String aliUid;

    /**
     * 阿里解析器DID
     */
    private String aliDid;

    /**
     * ECS子网
     */
    private String ednsClientSubnet;

    /**
     * 同步请求超时时间
     */
    private long timeout;

    /**
     * 过滤类型
     */
    private DnsFilterType filterType;

    /**
     * 过滤域名列表
     */
    private List<String> filterList;

    public DnsConfig(DnsType type, String aliUid, String aliDid, String ednsClientSubnet, long timeout, DnsFilterType filterType, List<String> filterList) {
        this.type = type;
        this.aliUid = aliUid;
        this.aliDid = aliDid;
        this.ednsClientSubnet = ednsClientSubnet;
        this.timeout = timeout;
        this.filterType = filterType;
        this.filterList = filterList;
    }

    public String getAliDid() {
        return aliDid;
    }

    public String getAliUid() {
        return aliUid;
    }

    public String getEdnsClientSubnet() {
        return ednsClientSubnet;
    }

    public List<String> getFilterList() {
        return filterList;
    }

    public DnsFilterType getFilterType() {
        return filterType;
    }

    public long getTimeout() {
        return timeout;
    }

    public DnsType getType() {
        return type;
    }

    /**
     * Fluent builder in which each setter returns the same builder, so calls can be chained before
     * build.
     */
    public static class Builder{

        private DnsType type = DnsType.A;
        private String aliUid;
        private String aliDid;
        private String ednsClientSubnet;
        /**
         * One value serves as the connect, read and write timeout alike.
         */
        private long timeout = 2000L;
        /**
         * Stays null unless set, in which case DnsResolver runs the filter loop but blocks
         * nothing.
         */
        private DnsFilterType filterType;
        private List<String> filterList;

        /**
         * The list is created on first use, so a config built without this call has a null list,
         * which DnsResolver treats as containing no host. Duplicates are kept as added.
         */
        public Builder addFilterHost(String host) {
            if (filterList == null) {
                filterList = new ArrayList<>();
            }
            filterList.add(host);
            return this;
        }

        public DnsConfig build(){
            // Passes the builder's own list rather than a copy, so hosts added to this builder
            // after build also appear in the built config.
            return new DnsConfig(type, aliUid, aliDid, ednsClientSubnet, timeout, filterType, filterList);
        }

        public Builder setAliDid(String did) {
            this.aliDid = did;
            return this;
        }

        public Builder setAliUid(String uid) {
            this.aliUid = uid;
            return this;
        }

        public Builder setEdnsClientSubnet(String ecs) {
            this.ednsClientSubnet = ecs;
            return this;
        }

        public Builder setFilterType(DnsFilterType filterType) {
            this.filterType = filterType;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setType(DnsType type) {
            this.type = type;
            return this;
        }
    }

}
