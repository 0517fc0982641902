/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ralbetec.android.account.ordercenter.param;

public class VipOrderParam {

}
