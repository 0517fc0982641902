/*
 * Holds one DNS answer record as a plain mutable bean: the queried name, the numeric record type,
 * the returned data string and a TTL, each read and written through its own getter and setter.
 */
package com.ralbetec.jalnoren.qmyy.dns.bean;

/**
 * Dns请求返回的合法结果类
 *
 *
 */
public class DnsAnswer {
    /**
     * dns 返回的数据
     */
    private String data;

    /**
     * 返回数据的类型
     */
    private int type;

    /**
     * 域名
     */
    private String name;

    /**
     * Time-to-live carried with the answer; nothing here checks or converts it, and an unset value
     * stays 0.
     */
    private long TTL;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTTL() {
        return TTL;
    }

    public void setTTL(long TTL) {
        this.TTL = TTL;
    }


    /**
     * Prints the fields as name, TTL, type, data, which is not the order they are declared in.
     */
    @Override
    public String toString() {
        return "DnsAnswer{" +
                "name='" + name + '\'' +
                ", TTL=" + TTL +
                ", type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
