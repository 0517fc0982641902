package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/** One entry of UserBean's vipGroupList; no caller reads its fields. */
public class VipGroupInfo implements Serializable {
}
