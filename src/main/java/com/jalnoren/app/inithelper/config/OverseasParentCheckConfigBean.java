package com.jalnoren.app.inithelper.config;

/**
 * 海外家长验证配置 (server config "overseasParentCheckConfig")
 */
public class OverseasParentCheckConfigBean extends BaseConfigBean {
    /** 1 old popup type, 2 new popup type */
    public int isNew = 1;

    public static OverseasParentCheckConfigBean getDefault() {
        return new OverseasParentCheckConfigBean();
    }
}
