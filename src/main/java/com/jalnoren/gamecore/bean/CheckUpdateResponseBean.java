/*
 * Response body for the package update check: a list of per-package entries, each with its id,
 * ident, hidden and forced-update flags, and the MD5s of its package file and language file.
 */
package com.jalnoren.gamecore.bean;

import androidx.annotation.Keep;

import com.jalnoren.bean.IKeepInnerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 检查影片更新
 */
@Keep
public class CheckUpdateResponseBean implements Serializable {

    public List<PackageInfoListBean> packageInfoList;

    public static class PackageInfoListBean implements IKeepInnerBean {
        public int packageID;   //影片ID
        public String packageIdent;
        /**
         * Compared against TYPE_HIDDEN (1) to mark a hidden package.
         */
        public int isHidden;
        public int isForcedUpdate;
        public PackageFileInfo packageFileInfo;
        public LangFileInfo langFileInfo;

        public static final int TYPE_HIDDEN = 1;

        /**
         * Only the value 1 counts as forced. 0, or any other number the server sends, gives false.
         */
        public boolean isForcedUpdate() {
            return isForcedUpdate == 1;
        }

        @Override
        public String toString() {
            return "PackageInfoListBean{" +
                    "packageID=" + packageID +
                    ", packageIdent='" + packageIdent + '\'' +
                    ", isHidden=" + isHidden +
                    ", isForcedUpdate=" + isForcedUpdate +
                    ", packageFileInfo=" + packageFileInfo +
                    ", langFileInfo=" + langFileInfo +
                    '}';
        }
    }

    public static class PackageFileInfo implements IKeepInnerBean {
        public String fileMD5;
    }

    public static class LangFileInfo implements IKeepInnerBean {
        public String lang;
        public String fileMD5;
    }


}
