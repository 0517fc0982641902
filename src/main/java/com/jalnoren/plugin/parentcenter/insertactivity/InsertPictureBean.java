/*
 * Plain data holder with public fields for one inserted picture entry: ids, image and jump URLs,
 * text, ordering and show count.
 */
package com.jalnoren.plugin.parentcenter.insertactivity;

/**
 * 运营插屏图
 */
public class InsertPictureBean {
    public int id;
    public String imageUrl;
    public int type;
    public int sort;
    public String jumpUrl;
    public String title;
    public String content;
    public int showTimes;
    public String name;
    public String extra;
}
