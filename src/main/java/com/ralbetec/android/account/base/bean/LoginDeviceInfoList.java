package com.ralbetec.android.account.base.bean;

import java.util.List;

/** The devices the account is logged in on. */
public class LoginDeviceInfoList {
    private List<Object> deviceList;

    public List<Object> getDeviceList() {
        return deviceList;
    }
}
