/*
 * A NormalDownloadTask that starts in state 2 and whose onFinished does nothing, so finishing
 * triggers no cleanup.
 */
package com.ralbetec.jalnoren.packmanager.download.engine;

import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;

public class NormalInstallTask extends NormalDownloadTask {

    public NormalInstallTask(PackDownloadInfo info) {
        super(info);
        state = 2;
    }

    @Override
    public final void onFinished() {

    }
}
