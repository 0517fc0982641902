package com.ralbetec.android.analysis.interfaces;

/** Supplies the Sharjah module's auth parameters (设置鉴权参数); no caller reads a member yet. */
public interface IAiolosParamFetcher {
}
