/*
 * Holds one user's account, profile and VIP values as text, fixed once constructed, with no
 * getters or setters of its own. Builder gathers the values in any order, either by assigning its
 * public fields or through chained setters, some of which are named differently from the field
 * they fill. build() then passes them to the constructor in one fixed order.
 */
package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

/** The user info a web page asks for, VIP state included. Gson writes it to the page. */
@Keep
public class RouteResultUserInfoForWebBean {
    private String accountId;
    private String avatar;
    private String mobilePhone;
    private String nickName;
    private String gender;
    private String isVip;
    private String vipType;
    private String vipBeginTime;
    private String vipEndTime;
    private String isChild;
    private String vipExpiry;

    /**
     * All eleven parameters are Strings, so two swapped arguments still compile and land in the
     * wrong fields. Keep this order matched with the call in build().
     */
    public RouteResultUserInfoForWebBean(String accountId, String avatar, String mobilePhone, String nickName, String gender, String isVip, String vipType, String vipBeginTime, String vipEndTime, String isChild, String vipExpiry) {
        this.accountId = accountId;
        this.avatar = avatar;
        this.mobilePhone = mobilePhone;
        this.nickName = nickName;
        this.gender = gender;
        this.isVip = isVip;
        this.vipType = vipType;
        this.vipBeginTime = vipBeginTime;
        this.vipEndTime = vipEndTime;
        this.isChild = isChild;
        this.vipExpiry = vipExpiry;
    }

    /** Collects the fields either through its public fields or through the chained setters. */
    public static class Builder {
        public String accountId;
        public String avatar;
        public String mobilePhone;
        public String nickName;
        public String gender;
        public String isVip;
        public String vipType;
        public String vipBeginTime;
        public String vipEndTime;
        public String isChild;
        public String vipExpiry;

        /**
         * The name is spelled with "ID", but it fills accountId.
         */
        public Builder accountID(String value) {
            accountId = value;
            return this;
        }

        public Builder avatar(String value) {
            avatar = value;
            return this;
        }

        public Builder nickName(String value) {
            nickName = value;
            return this;
        }

        /**
         * Fills gender; there is no setter named gender.
         */
        public Builder sex(String value) {
            gender = value;
            return this;
        }

        /**
         * Fills isChild; the setter's name does not match the field.
         */
        public Builder isCodeCreate(String value) {
            isChild = value;
            return this;
        }

        public Builder isVip(String value) {
            isVip = value;
            return this;
        }

        /**
         * Fills vipBeginTime.
         */
        public Builder vipStartTime(String value) {
            vipBeginTime = value;
            return this;
        }

        public Builder vipEndTime(String value) {
            vipEndTime = value;
            return this;
        }

        /**
         * Fills mobilePhone.
         */
        public Builder phone(String value) {
            mobilePhone = value;
            return this;
        }

        public Builder vipExpiry(String value) {
            vipExpiry = value;
            return this;
        }

        public Builder vipType(String value) {
            vipType = value;
            return this;
        }

        /**
         * Makes a new bean from the builder's current values on each call, so one builder can be
         * built more than once. Any value never set stays null in the bean.
         */
        public RouteResultUserInfoForWebBean build() {
            return new RouteResultUserInfoForWebBean(accountId, avatar, mobilePhone, nickName, gender, isVip, vipType, vipBeginTime, vipEndTime, isChild, vipExpiry);
        }
    }
}
