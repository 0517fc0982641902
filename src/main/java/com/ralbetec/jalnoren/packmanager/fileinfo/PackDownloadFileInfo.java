package com.ralbetec.jalnoren.packmanager.fileinfo;

/** Where a pack's resource and language files download from, with their MD5s and sizes, and whether another source may be asked for. */
public class PackDownloadFileInfo {
    public String packName;
    public int packType;
    public int sourceType;
    public int versionCode;
    public String packMD5;
    public String packUrl;
    public long packFileSize;
    public String language;
    public String langMD5;
    public String langUrl;
    public long langFileSize;
    public boolean canRetry;
    public int level;

    public String getPackName() { return packName; }
    public int getPackType() { return packType; }
    public int getSourceType() { return sourceType; }
    public int getVersionCode() { return versionCode; }
    public String getPackMD5() { return packMD5; }
    public String getPackUrl() { return packUrl; }
    public long getPackFileSize() { return packFileSize; }
    public String getLanguage() { return language; }
    public String getLangMD5() { return langMD5; }
    public String getLangUrl() { return langUrl; }
    public long getLangFileSize() { return langFileSize; }
    public boolean isCanRetry() { return canRetry; }
    public int getLevel() { return level; }

    /** Usable when it names a resource file to fetch. */
    public boolean isAvailable() {
        return packUrl != null && !packUrl.isEmpty() && packMD5 != null && !packMD5.isEmpty();
    }
}
