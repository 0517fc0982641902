/*
 * Describes one sub-pack: its name, type and source, a PackFileInfo for the base package, and
 * per-language PackFileInfo entries keyed by language. Language lookups fall back to the current
 * language from LanguageUtil when none is given, and the URL getters return the first entry of the
 * relevant list. getNeedDownloadSize compares the local record from PackDataManager with the
 * stored MD5s to work out how much must be fetched. The update methods keep an existing
 * PackFileInfo when its MD5 matches, refreshing only its URLs, and replace it otherwise.
 */
package com.ralbetec.jalnoren.packmanager.fileinfo;

import android.text.TextUtils;

import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackFileItem {
    public PackFileItem(String packName, String packMD5, List<String> downloadFullPaths, long fileSize, int packVersionCode) {
        this.packName = packName;
        // The base package info is tagged with the current language at construction time.
        this.packMD5Info = new PackFileInfo(packMD5, LanguageUtil.getLanguage(), downloadFullPaths, fileSize, packVersionCode);
    }

    /**
     * 包标识名
     */
    public String packName;
    /**
     * 资源类型，未设置时视为 1
     */
    public int packType;
    /**
     * 资源来源
     */
    public int sourceType;
    /**
     * 包类型MD5
     */
    public PackFileInfo packMD5Info;
    /**
     * 根据语言存储语言类型和资源MD5
     */
    Map<String, PackFileInfo> langMD5Map;

    public String getLangDownloadUrl() {
        List<String> tmpDownloadUrlList = getLangDownloadUrlList();
        if (tmpDownloadUrlList == null || tmpDownloadUrlList.size() == 0) return null;
        return tmpDownloadUrlList.get(0);
    }

    public List<String> getLangDownloadUrlList(String language) {
        PackFileInfo item = getLangMd5Info(language);
        if (item == null) return null;
        return item.getDownloadUrlList();
    }

    public List<String> getLangDownloadUrlList() {
        return getLangDownloadUrlList(LanguageUtil.getLanguage());
    }

    /**
     * 获取对应语言的文件大小
     */
    public long getLangFileSize(String language) {
        PackFileInfo item = getLangMd5Info(language);
        if (item == null) return 0l;
        return item.getFileSize();
    }

    /**
     * 获取对应语言的MD5
     */
    public String getLangMd5(String language) {
        PackFileInfo item = getLangMd5Info(language);
        if (item == null) return null;
        return item.getMd5();
    }

    /**
     * 获取对应语言的MD5Info
     */
    public PackFileInfo getLangMd5Info(String language) {
        // A missing or empty map returns null before any default language is applied.
        if (langMD5Map == null || langMD5Map.size() == 0) return null;
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtil.getLanguage();
        }
        return langMD5Map.get(language);
    }

    /**
     * * 获取当前子包大小
     * * 子包的基础资源和语言资源大小 需要分开
     * *
     * *
     * * 检查当前包，
     * * 1 本地是否存在
     * * 2 如果存在，比较对应语言的包lang是否存在
     * * 3 如果本地不存在，直接累计大小
     * *
     * *
     *
     * @param language 语言
     */
    public long getNeedDownloadSize(String language) {
        LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(packName);
        // The base pack must be fetched when there is no local record or local MD5, when its
        // download type is 1, or when its MD5 differs from this item's.
        boolean needDownloadPack = localPackInfo == null || localPackInfo.getMd5() == null || localPackInfo.getDownloadType() == 1 || !TextUtils.equals(localPackInfo.getMd5(), getPackMd5());
        // The language part is needed whenever the base pack is, or when the local record lacks
        // this language's MD5.
        boolean needDownloadLang = needDownloadPack || localPackInfo == null || !localPackInfo.containLangMd5(getLangMd5(language));
        int size = 0;
        if (needDownloadPack) size += getPackFileSize();
        if (needDownloadLang) size += getLangFileSize(language);
        //如果两次都不需要，累计大小
        if (!needDownloadPack && !needDownloadLang) {
            // When neither part is needed, the full size of both is still returned. With base 10
            // and language 3, the result is 13 whether both parts are needed or neither is; if
            // only the language is needed, it is 3.
            size += getPackFileSize();
            size += getLangFileSize(language);
        }
        return size;
    }

    public String getPackDownloadUrl() {
        List<String> tmpDownloadUrlList = getPackDownloadUrlList();
        if (tmpDownloadUrlList == null || tmpDownloadUrlList.size() == 0) return null;
        return tmpDownloadUrlList.get(0);
    }

    public List<String> getPackDownloadUrlList() {
        PackFileInfo item = getPackMD5Info();
        if (item == null) return null;
        return item.getDownloadUrlList();
    }

    public long getPackFileSize() {
        if (packMD5Info == null) return 0l;
        return packMD5Info.getFileSize();
    }

    public PackFileInfo getPackMD5Info() {
        return packMD5Info;
    }

    public String getPackMd5() {
        if (packMD5Info == null) return null;
        return packMD5Info.getMd5();
    }

    public int getPackType() {
        // An unset value (0) reads as type 1.
        return packType == 0 ? 1 : packType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getVersionCode() {
        if (packMD5Info != null) {
            return packMD5Info.getVersionCode();
        }
        // Without base info this gives 0, whereas PackFileInfo itself reports 100000 for a zero
        // version.
        return 0;
    }

    public void setLangMD5(String language, String languageFlag, String md5, List<String> downloadFullPaths, long fileSize) {
        // An empty language or MD5 leaves the map untouched.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(md5)) {
            if (langMD5Map == null) langMD5Map = new HashMap<>();
            PackFileInfo md5Info = langMD5Map.get(language);
            // Same MD5 with new URLs only refreshes the existing entry's URLs and size. A
            // different MD5, a new language or null URLs replace the entry, whose stored language
            // is languageFlag when given, else the key.
            if (downloadFullPaths != null && md5Info != null && TextUtils.equals(md5Info.getMd5(), md5)) {
                md5Info.setDownloadList(downloadFullPaths, fileSize);
            } else {
                langMD5Map.put(language, new PackFileInfo(md5, TextUtils.isEmpty(languageFlag) ? language : languageFlag, downloadFullPaths, fileSize));
            }
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void updatePackInfo(String md5, List<String> downloadFullPaths, long fileSize, int packVersionCode) {
        // Without existing base info nothing is updated, even when a new MD5 is passed.
        if (packMD5Info == null) return;
        if (TextUtils.equals(md5, packMD5Info.getMd5())) {
            // The entry is kept. An empty URL list leaves its URLs and size unchanged, but the
            // version code below is still overwritten.
            packMD5Info.setDownloadList(downloadFullPaths, fileSize);
            packMD5Info.setVersionCode(packVersionCode);
        } else {
            packMD5Info = new PackFileInfo(md5, LanguageUtil.getLanguage(), downloadFullPaths, fileSize, packVersionCode);
        }
    }
}
