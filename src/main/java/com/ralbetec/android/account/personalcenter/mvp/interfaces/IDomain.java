package com.ralbetec.android.account.personalcenter.mvp.interfaces;

/***
 * 切换域名
 */
public interface IDomain {

}
