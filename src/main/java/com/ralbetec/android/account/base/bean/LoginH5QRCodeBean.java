package com.ralbetec.android.account.base.bean;

/** The H5 login QR code response; the presenter reads no field of it. */
public class LoginH5QRCodeBean {
}
