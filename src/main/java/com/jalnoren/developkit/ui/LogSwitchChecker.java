/*
 * Decides whether logging may be turned on by comparing a marker file with a value derived from
 * the app version. A file named checkLog is read first from the app's external files directory and
 * then from the external directory, and a match in either returns true. Any exception while
 * reading or encoding is logged and yields false.
 */
package com.jalnoren.developkit.ui;

import android.text.TextUtils;

import com.jalnoren.utils.CodeC;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.log.KidsLogUtil;

import java.io.File;

/**
 * Description：日志开关检测
 */
public class LogSwitchChecker {
    /**
     * 检查 checkLog 文件内容是否与当前版本号的加密校验值一致
     *
     * @return 是否开启日志
     */
    public static boolean isLogEnabled() {
        try {
            String checkLog = KidsFileUtils.readFile(new File(KidsFileUtils.getExternalFileDir("checkLog")));
            // The expected content is the DES encoding of the current version name under the fixed
            // key. A marker written for one version therefore stops matching once the version name
            // changes.
            if (TextUtils.equals(checkLog, CodeC.encodeDES(KidsAppUtil.getAppVersionName(), "worldCheckLog"))) {
                KidsLogUtil.releaseLogI("日志开启成功");
                return true;
            }
            checkLog = KidsFileUtils.readFile(new File(KidsFileUtils.getExternalDir("checkLog")));
            if (TextUtils.equals(checkLog, CodeC.encodeDES(KidsAppUtil.getAppVersionName(), "worldCheckLog"))) {
                KidsLogUtil.releaseLogI("日志开启成功");
                return true;
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return false;

    }
}
