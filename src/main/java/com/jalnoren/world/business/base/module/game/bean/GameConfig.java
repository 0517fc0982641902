/*
 * Kept data bean with public mutable fields describing a game entry and its sub-packages; only
 * needBanner, needInterstitial, type and adEnable start with non-default values. toString gives a
 * partial summary that leaves out title, desc, pkgPaths, language, md5, id, needInterstitial,
 * isPush, packType and adEnable.
 */
package com.jalnoren.world.business.base.module.game.bean;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.PopupKeys;

@Keep
public class GameConfig {

    public String          ident;   //父游戏内ident
    public String          subpkgPath;
    public String          subsoundPath;
    public String          scene;
    public String          logoUrl; //fileMd5 父游戏图标
    public String          title;   //游戏名称
    public String          desc;
    public String          classifyId;
    public List<PkgPath>   pkgPaths;//子游戏信息
    public String          packageType; //(3新应用游戏 2紧急下架 1打包 0默认即网络
    public String          language;
    public String          md5;
    public String          id;      //父游戏id
    public int             first;   //即首游戏是不是再第一个位置
    /**
     * These flags are strings, defaulting to "0" for needBanner and "1" for needInterstitial.
     */
    public String          needBanner        = "0";
    public String          needInterstitial  = "1";
    public String          gameDataPath;
    public String          gameRecordDataPath;
    public boolean         isDefault;
    public boolean         isPush;
    public long            resourceLastModify;
    public int             type              = 1; //下载类型，可能随广告万能卡一起，也可能是单独下载，也可能是点击式下载。
    public int             packType; // 1：打包游戏 0或者不存在是默认网络游戏即不一定打包。
    public boolean         adEnable          = true;  // 全局广告启动开关


    public @interface Type {
    }

    /**
     * Reports the type field under the label downloadType; the builder, gameRecordDataPath and the
     * closing text go to PopupKeys.appendAndBuild instead of being appended here.
     */
    @Override
    public String toString() {
        return PopupKeys.appendAndBuild(new StringBuilder("GameConfig{ident='").append(ident)
                .append("', subpkgPath='").append(subpkgPath)
                .append("', subsoundPath='").append(subsoundPath)
                .append("', scene='").append(scene)
                .append("', logoUrl='").append(logoUrl)
                .append("', classifyId='").append(classifyId)
                .append("', first=").append(first)
                .append(", needBanner='").append(needBanner)
                .append("', isDefault=").append(isDefault)
                .append(", resourceLastModify=").append(resourceLastModify)
                .append(", downloadType=").append(type)
                .append(", packageType=").append(packageType)
                .append(", gameDataPath='").append(gameDataPath)
                .append("', gameRecordDataPath='"), gameRecordDataPath, "'}");
    }

    /**
     * Per-sub-game entry held in the pkgPaths list.
     */
    @Keep
    public static class PkgPath {
        public String ident;
        public String pkgPath;
        public String soundPath;
    }
}
