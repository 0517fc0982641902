package com.jalnoren.plugin.gamefix.bean;

/**
 * Game patch answer, written from PatchManger: it only fills and reads single patches ({@link HotFixBean})
 * from the config's hotfix list.
 */
public class BabyHotFixResponseBean {

    /** One patch: where to fetch its zip, its hash (the folder it unzips to) and its type (2 = 2d/lua, 3 = 3d). */
    public static class HotFixBean {
        private String downloadUrl;
        private String patchHash;
        private int patchType;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getPatchHash() {
            return patchHash;
        }

        public void setPatchHash(String patchHash) {
            this.patchHash = patchHash;
        }

        public int getPatchType() {
            return patchType;
        }

        public void setPatchType(int patchType) {
            this.patchType = patchType;
        }
    }
}
