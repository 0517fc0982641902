package com.ralbetec.android.account.base.bean;

/** Result of changing the nickname; only the response status is read. */
public class NicknameInfo {
}
