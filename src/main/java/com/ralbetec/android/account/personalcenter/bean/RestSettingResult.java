package com.ralbetec.android.account.personalcenter.bean;

/** Result of saving the rest settings; the presenter reads no field of it. */
public class RestSettingResult {
}
