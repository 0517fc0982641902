package com.jalnoren.gamecore.bean;

import java.util.List;

/**
 * Body of Package/CheckUpdate: the local packages whose update state is asked for.
 */
public class CheckUpdateRequestBean {

    public List<PackageResultListBean> packageResultList;

    public static class PackageResultListBean {
        public int packageID;
        public String packageIdent;
        /** language of the package's resources, when it has per-language resources */
        public String lang;
    }
}
