package com.jalnoren.download.helper;

import android.text.TextUtils;

import com.jalnoren.download.PackageDownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads any class descriptor whose name starts with "com.jalnoren.download.b" as
 * PackageDownloadInfo, so stored data written under that name loads into the current class.
 * DownloadCache uses it only as a retry.
 */
public class DownloadInfoInputStream extends ObjectInputStream {

    public DownloadInfoInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected java.io.ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
        String className = resultClassDescriptor.getName();
        if (!TextUtils.isEmpty(className) && className.startsWith("com.jalnoren.download.b")) {
            // Uses the local descriptor, so fields are matched against the current class.
            resultClassDescriptor = ObjectStreamClass.lookup(PackageDownloadInfo.class);
        }
        return resultClassDescriptor;
    }


}
