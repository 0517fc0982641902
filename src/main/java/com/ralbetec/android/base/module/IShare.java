/*
 * Declares only an empty nested ShareCallback interface and no methods of its own.
 */
package com.ralbetec.android.base.module;

public interface IShare {

    interface ShareCallback {
    }
}
