package com.ralbetec.android.account.base.bean;

/** The login QR code response; the presenter reads no field of it. */
public class LoginQRCodeBean {
}
