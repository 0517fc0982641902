/*
 * Holds the account center's in-memory state as public fields that BBAccountCenter reads and
 * overwrites directly; it has no logic of its own.
 */
package com.ralbetec.android.account.base;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.IAccountPersonal;

import java.util.List;

public class BBAccountCenterImpl implements IAccountPersonal {
    public String accessToken;
    //设备 ID
    public String deviceId;
    public String sessionKey;
    public String loginToken;
    public UserBean userBean;
    //孩子信息
    public List babyInfoList;
    public boolean checkOnlyDevice;
}
