/*
 * Holds a domain and country pair that Gson reads from JSON, with plain getters, setters and a
 * toString for logging.
 */
package com.ralbetec.jalnoren.color.api.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 地区与域名信息
 */
public class DomainBean {

    /**
     * Gson fills domain from either the "Domain" key or the "domain" key, while country only
     * matches the capitalised "Country".
     */
    @SerializedName(value = "Domain", alternate = "domain")
    private String domain;

    @SerializedName("Country")
    private String country;

    public String getCountry() {
        return country;
    }

    public String getDomain() {
        return domain;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "DomainBean{" +
                "domain='" + domain + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
