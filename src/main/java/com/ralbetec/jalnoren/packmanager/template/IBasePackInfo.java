package com.ralbetec.jalnoren.packmanager.template;

import android.content.Context;

import com.ralbetec.jalnoren.packmanager.data.PackInfo;

/**
 * What a pack shows and reports whether it is installed (LocalPackInfo) or still downloading
 * (PackDownloadInfo): the members both implement and PackManager reads.
 */
public interface IBasePackInfo {
    boolean onClick(Context context);

    boolean isVip();

    PackInfo getPackInfo();

    String getImage();

    String getIcon();

    String getName();

    String getDesc();

    int getPayType();

    int getTagType();

    int getCurStage();

    int getTotalStage();

    boolean hasContent();

    long getLocalSize();

    String getKey();

    int getPackType();
}
