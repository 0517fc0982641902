/*
 * Contract with one boolean query, which IDeveloper extends without adding members.
 */
package com.ralbetec.android.base.module;

public interface IBaseDeveloper {
    /*
    返回当前设备是否是开发者
    */
    boolean isDeveloper();
}
