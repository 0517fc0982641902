package com.ralbetec.jalnoren.qmyy.dns.config;

/**
 * The DNS record type asked for: its numeric id (as answers carry it) and its name (as the
 * Google resolver's rr_type takes it).
 */
public enum DnsType {
    A(1, "A"),
    AAAA(28, "AAAA");

    private final int id;
    private final String name;

    DnsType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
