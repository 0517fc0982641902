/*
 * Declares an empty interface that adds no methods for its implementers.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

public interface IRuStoreModel {
}
