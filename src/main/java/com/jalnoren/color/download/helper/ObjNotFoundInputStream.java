/*
 * Reads Java-serialized objects like a plain ObjectInputStream, but replaces each class descriptor
 * whose name starts with "com.jalnoren.download.b" with the local descriptor of
 * PackageDownloadInfo, so stored data written under such names is read into that class.
 * PackageDownloadPrefsUtil.loadObject uses it only as a second attempt for download map files.
 */
package com.jalnoren.color.download.helper;

import android.text.TextUtils;

import com.jalnoren.color.download.PackageDownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * 读取时把以 "com.jalnoren.download.b" 开头的旧类描述替换为 PackageDownloadInfo 的类描述，
 * 用于反序列化旧版本保存的下载信息。
 */
public class ObjNotFoundInputStream extends ObjectInputStream {

    public ObjNotFoundInputStream(InputStream stream) throws IOException {
        super(stream);
    }

    @Override
    public final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass originObjStreamClass = super.readClassDescriptor();
        String name = originObjStreamClass.getName();

        ObjectStreamClass result;
        // This is a prefix match, so every class name under that prefix maps to the same local
        // class.
        if (!TextUtils.isEmpty(name) && name.startsWith("com.jalnoren.download.b")) {
            result = ObjectStreamClass.lookup(PackageDownloadInfo.class);
        } else {
            result = originObjStreamClass;
        }
        return result;
    }

}
