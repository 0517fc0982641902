package com.jalnoren.bean.account;

import java.util.List;

/** The user as AccountPlugin hands it to web routes in JSON (keys as the routes read them). */
public class UserInfoBean {
    private String avatar;
    private String user_name;
    private String _pay;
    private String account_id;
    private List<VipInfoBean> vip_list;
    private String phone;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
    }

    public void set_pay(String pay) {
        this._pay = pay;
    }

    public void setAccount_id(String accountId) {
        this.account_id = accountId;
    }

    public void setVip_list(List<VipInfoBean> vipList) {
        this.vip_list = vipList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
