package com.ralbetec.jalnoren.persist.core.sp;

import android.text.TextUtils;

import com.ralbetec.android.spavatars.library.BBSpAvatarsImpl;
import com.ralbetec.jalnoren.persist.core.PersistHelper;
import com.tencent.mmkv.MMKV;

/**
 * The MMKV store of one file: under rootPath, under the platform root (PersistConfig.setMMKVRootPath) for
 * PersistHelper.DEFAULT_ROOT_PATH, or under MMKV's own root for none.
 */
public class PersistSpImpl extends PersistSpWrapper {

    public PersistSpImpl(String name, String rootPath) {
        super(open(name, rootPath));
    }

    private static BBSpAvatarsImpl open(String name, String rootPath) {
        PersistHelper.safe2InitMMKV();
        if (TextUtils.equals(rootPath, PersistHelper.DEFAULT_ROOT_PATH)) {
            rootPath = PersistHelper.getMMKVRootPath();
        }
        BBSpAvatarsImpl avatars = new BBSpAvatarsImpl();
        avatars.mmkv = TextUtils.isEmpty(rootPath) ? MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE)
                : MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, null, rootPath);
        return avatars;
    }
}
