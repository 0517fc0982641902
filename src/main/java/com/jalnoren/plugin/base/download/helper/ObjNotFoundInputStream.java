package com.jalnoren.plugin.base.download.helper;

import android.text.TextUtils;

import com.jalnoren.plugin.base.download.PackageDownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * 将旧包名下的类描述映射为 PackageDownloadInfo 进行反序列化
 */
public class ObjNotFoundInputStream extends ObjectInputStream {
    public ObjNotFoundInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    public final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass desc = super.readClassDescriptor();
        String name = desc.getName();
        // Any descriptor whose name starts with com.jalnoren.download.b is replaced by the local
        // PackageDownloadInfo descriptor. Stream fields are then matched to this class by name.
        boolean flag = !TextUtils.isEmpty(name) && name.startsWith("com.jalnoren.download.b");
        if (flag) {
            return ObjectStreamClass.lookup(PackageDownloadInfo.class);
        }
        // All other descriptors are used unchanged.
        return desc;
    }
}
