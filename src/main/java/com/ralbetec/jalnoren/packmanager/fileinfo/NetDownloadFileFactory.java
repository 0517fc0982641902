package com.ralbetec.jalnoren.packmanager.fileinfo;

import com.ralbetec.jalnoren.packmanager.CustomConfig;
import com.ralbetec.jalnoren.packmanager.PackDomainProvider;
import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.net.PackApiManager;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileInfoRequestParam;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileNetInfoItem;
import com.ralbetec.jalnoren.packmanager.net.data.PackServerResult;

import java.util.Collections;

/**
 * The download source of a pack asked from the pack server (on the caller's thread): the answer is
 * stored in PackFileManager and read back as the local factory does. The server lists one source,
 * so no further one is offered (canRetry stays false).
 */
public class NetDownloadFileFactory {
    private static final NetDownloadFileFactory INSTANCE = new NetDownloadFileFactory();

    public static NetDownloadFileFactory getInstance() {
        return INSTANCE;
    }

    public CommonResult<PackDownloadFileInfo> getDownloadSourceInfo(String key, String packId, int retryCount, int level) {
        try {
            PackFileInfoRequestParam param = new PackFileInfoRequestParam(Collections.singletonList(key));
            param.GECocos2DVerID = CustomConfig.getInstance().getCocos2dxVersion();
            PackServerResult<PackFileNetInfoItem> result = PackApiManager.get()
                    .getPackFileInfoList(PackDomainProvider.getInstance().getProvider().getPackageFileDataListUrl(), param)
                    .blockingFirst();
            if (result == null || !result.isSuccess() || result.data == null || result.data.packageFileResultList == null) {
                return new CommonResult<>(false, "no file info from the server", key);
            }
            PackFileManager.getInstance().update(result.data.packageFileResultList);
        } catch (Throwable e) {
            return new CommonResult<>(false, String.valueOf(e.getMessage()), key);
        }
        return LocalDownloadFileFactory.getInstance().getDownloadSourceInfo(key, packId, retryCount, level);
    }
}
