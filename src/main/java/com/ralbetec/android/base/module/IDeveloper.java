/*
 * Adds nothing to IBaseDeveloper, so implementers supply only isDeveloper.
 */
package com.ralbetec.android.base.module;

public interface IDeveloper extends IBaseDeveloper {
}
