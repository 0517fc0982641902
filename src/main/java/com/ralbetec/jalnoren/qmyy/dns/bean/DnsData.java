package com.ralbetec.jalnoren.qmyy.dns.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A DNS-over-HTTPS JSON answer (Google and Ali alike): the status and the answer records.
 */
public class DnsData {
    @SerializedName("Status")
    private int status;

    @SerializedName("Answer")
    private List<DnsAnswer> answer;

    public int getStatus() {
        return status;
    }

    public List<DnsAnswer> getAnswer() {
        return answer;
    }
}
