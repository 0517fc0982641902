package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

/**
 * Description：VIP资源包配置
 */
@Keep
public class VipResourceConfigBean extends BaseConfigBean {
    /**
     * Raw ident string for resource packs, null when the config omits it.
     */
    public String packageIdents;//资源包列表
}
