/*
 * Declares no methods, so implementing it costs nothing and adds nothing.
 */
package com.ralbetec.android.base.module;

public interface INavigation {
}
