/*
 * Holds the optional parts of one statistics record, each set through its setter and null until
 * then. Each nested bean carries a single int: download success, install success, and install
 * after a click. StatsBean.DownloadBean is a separate class from the stored download row
 * DownloadBean in the same package.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One statistics record of a recommended app; the parts left null are not sent. */
public class StatsBean {
    private DownloadBean download;
    private InstallBean install;
    private AfterClick afterClick;
    private String deepLink;

    public void setDownload(DownloadBean download) {
        this.download = download;
    }

    public void setInstall(InstallBean install) {
        this.install = install;
    }

    public void setAfterClick(AfterClick afterClick) {
        this.afterClick = afterClick;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public static class DownloadBean {
        private int success;

        public void setSuccess(int success) {
            this.success = success;
        }
    }

    public static class InstallBean {
        private int success;

        public void setSuccess(int success) {
            this.success = success;
        }
    }

    public static class AfterClick {
        private int install;

        public void setInstall(int install) {
            this.install = install;
        }
    }
}
