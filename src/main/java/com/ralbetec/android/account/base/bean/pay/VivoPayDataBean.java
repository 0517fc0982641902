package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/** Pay data of one provider, parsed from OrderBean.payData by its providerCode; no caller reads its fields. */
public class VivoPayDataBean implements IOrderPayData {
}
