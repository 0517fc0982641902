/*
 * Builds a pack's download source description from the file item PackFileManager already holds for
 * the key, with no network request; NetDownloadFileFactory refreshes that store and then delegates
 * here, so both factories return the same shape of result.
 */
package com.ralbetec.jalnoren.packmanager.fileinfo;

import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.utils.LanguageUtil;

/** The download source of a pack from what PackFileManager already stores (no request). */
public class LocalDownloadFileFactory {
    private static final LocalDownloadFileFactory INSTANCE = new LocalDownloadFileFactory();

    public static LocalDownloadFileFactory getInstance() {
        return INSTANCE;
    }

    public CommonResult<PackDownloadFileInfo> getDownloadSourceInfo(String key, String packId, int retryCount, int level) {
        PackFileItem item = PackFileManager.getInstance().getPackFileItem(key);
        // A key with no stored item gives a failed result that carries the key instead of
        // throwing.
        if (item == null) {
            return new CommonResult<>(false, "no stored file info", key);
        }
        // The language is read once, so langMD5 and langFileSize both come from the same language;
        // the language URL getter takes no language.
        String language = LanguageUtil.getLanguage();
        PackDownloadFileInfo info = new PackDownloadFileInfo();
        info.packName = key;
        info.packType = item.getPackType();
        info.sourceType = item.getSourceType();
        info.versionCode = item.getVersionCode();
        info.packMD5 = item.getPackMd5();
        info.packUrl = item.getPackDownloadUrl();
        info.packFileSize = item.getPackFileSize();
        info.language = language;
        info.langMD5 = item.getLangMd5(language);
        info.langUrl = item.getLangDownloadUrl();
        info.langFileSize = item.getLangFileSize(language);
        // Success is reported only after every field has been copied into the info.
        CommonResult<PackDownloadFileInfo> result = new CommonResult<>(true);
        result.setData(info);
        return result;
    }
}
