package com.jalnoren.color.download;

import android.text.TextUtils;

import com.jalnoren.color.utils.KidsUrlUtil;
import com.jalnoren.color.utils.MD5;

public class FileUrlMd5ValueHelper {
    /**
     * 返回下载 url 的 md5
     */
    public static String getFileMd5(String url) {
        // A null or empty url returns "".
        if (!TextUtils.isEmpty(url)) {
            /**
             * 如果 url 中添加了 "Md5Value" 参数，那么 md5 就是 "Md5Value" 的值，否则就是 url 的 md5
             */
            String md5Value = (String) KidsUrlUtil.parseQueryParams(url).get("Md5Value");
            // An explicit Md5Value query parameter wins. Otherwise the whole url, query included,
            // is hashed, so the same file behind different queries gets different values.
            if (!TextUtils.isEmpty(md5Value)) {
                return md5Value;
            } else {
                return MD5.encode(url);
            }

        } else {
            return "";
        }
    }
}
