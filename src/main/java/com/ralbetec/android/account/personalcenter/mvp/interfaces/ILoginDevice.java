/*
 * Empty marker interface for the login-device feature; it declares no methods.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces;

/**
 * Declares nothing, so any class can implement it without adding code.
 */
public interface ILoginDevice {

}
