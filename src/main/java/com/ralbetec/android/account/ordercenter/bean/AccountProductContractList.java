package com.ralbetec.android.account.ordercenter.bean;

/** The contracts of the account; only the response status is read. */
public class AccountProductContractList {
}
