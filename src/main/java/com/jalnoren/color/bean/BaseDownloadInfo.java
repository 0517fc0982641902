/*
 * Download info base type whose only member is a final toString override.
 */
package com.jalnoren.color.bean;

import androidx.annotation.NonNull;

public class BaseDownloadInfo {

    @NonNull
    @Override
    public final String toString() {
        throw null;
    }
}
