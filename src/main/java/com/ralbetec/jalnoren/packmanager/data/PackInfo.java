package com.ralbetec.jalnoren.packmanager.data;

import android.content.Context;

import com.ralbetec.jalnoren.packmanager.template.IBasePackInfo;

/**
 * A pack as the server lists it (the data managers hand it out by key; data holds their own bean).
 * LocalPackInfo and PackDownloadInfo copy its display fields, pay type and VIP flag.
 */
public class PackInfo<T> implements IBasePackInfo {
    public String id;
    public String key;
    public String name;
    public String desc;
    public String icon;
    public String image;
    public String language;
    public String scene;
    public String md5;
    public int payType;
    public int tagType;
    public int totalStage;
    public int packType;
    public boolean vip;
    public T data;

    public String getId() { return id; }
    public String getKey() { return key; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getIcon() { return icon; }
    public String getImage() { return image; }
    public String getLanguage() { return language; }
    public String getScene() { return scene; }
    public String getMd5() { return md5; }
    public int getPayType() { return payType; }
    public int getTagType() { return tagType; }
    public int getTotalStage() { return totalStage; }
    public int getPackType() { return packType; }
    public boolean isVip() { return vip; }
    public boolean onClick(Context context) { return false; }
    public PackInfo getPackInfo() { return this; }
    public int getCurStage() { return PackExtraInfoManager.getInstance().getCurStage(key); }
    public boolean hasContent() { return true; }
    /** Not on the device: a listed pack takes no space until installed. */
    public long getLocalSize() { return 0; }
}
