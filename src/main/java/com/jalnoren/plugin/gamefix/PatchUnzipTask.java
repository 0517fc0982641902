package com.jalnoren.plugin.gamefix;

import com.jalnoren.plugin.base.download.PackageDownloadCallback;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugin.gamefix.bean.BabyHotFixResponseBean;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The patch-unzip task PatchManger runs on the pool once a patch zip is downloaded (written from its call):
 * unzips {@code dirPath/<hash>.zip} into {@code dirPath/<hash>/}, where PatchManger and GameFixProvider look
 * for it, keeps the hash as the valid patch of its type and removes the zip.
 */
class PatchUnzipTask implements Runnable {

    private final String dirPath;
    private final BabyHotFixResponseBean.HotFixBean hotFixBean;
    private final String type;

    PatchUnzipTask(PackageDownloadCallback callback, String dirPath, BabyHotFixResponseBean.HotFixBean hotFixBean, String type) {
        this.dirPath = dirPath;
        this.hotFixBean = hotFixBean;
        this.type = type;
    }

    @Override
    public void run() {
        String target = dirPath + hotFixBean.getPatchHash();
        String zip = target + ".zip";
        try {
            List<File> files = ZipUtil.unzipFile(zip, target);
            if (files.isEmpty()) {
                throw new IOException("empty patch");
            }
            (hotFixBean.getPatchType() == 2 ? SpKeyOldConfig.GamePatch2dMd5Config : SpKeyOldConfig.GamePatch3dMd5Config)
                    .set(hotFixBean.getPatchHash());
            KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【解压完成】 type=%s, path=%s", type, target);
        } catch (IOException e) {
            KidsFileUtil.deletePath(target);
            KidsLog.logError(KidsLogTag.DownloadFile, "【游戏层补丁】【解压失败】 type=%s, message=%s", type, e.getMessage());
        } finally {
            KidsFileUtil.deletePath(zip);
        }
    }
}
