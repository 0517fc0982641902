package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/** The paid albums of the account. */
public class UserMediaPayServerListBean {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
