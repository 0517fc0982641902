/*
 * Builds the path of a model config file in the clsCompRes folder, using KidsFileUtils.dataPath
 * when KidsAppUtil.isNewDownloadSystem is set and filePath otherwise, checking the flag on every
 * call.
 */
package com.jalnoren.color.download;

import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsFileUtils;

/**
 * 类描述：获取模型配置文件的存放地址
 */
public class ColorModelConfigHelper {

    public static String getConfigPath(String fileName) {
        if (KidsAppUtil.isNewDownloadSystem) {
            return KidsFileUtils.dataPath("clsCompRes", fileName);
        } else {
            return KidsFileUtils.filePath("clsCompRes", fileName);
        }
    }
}
