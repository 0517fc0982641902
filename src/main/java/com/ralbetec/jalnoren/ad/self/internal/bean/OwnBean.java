package com.ralbetec.jalnoren.ad.self.internal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One house ad as it is shown: the texts and art from the ad data, the chosen material (url, id,
 * duration in ms) and the click action.
 */
public class OwnBean {
    public String adConfig;
    public String title;
    public String desc;
    public String icon;
    public String staticIcon;
    public String entryIcon;
    public List<String> imgList = new ArrayList<>();
    public String btnText;
    public String btnPic;
    public String closeBtnPic;
    public String invokeTypeCode;
    public boolean isDownloadApp;
    public int materialID;
    public String materialUrl;
    public int materialDuration;
    public String audioLink;
    public int audioDuration;
    public boolean audioLinkIndependent;
    public int interval;
    public int width;
    public int height;
}
