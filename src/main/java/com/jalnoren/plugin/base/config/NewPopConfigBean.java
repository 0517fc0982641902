/*
 * Config bean whose only added data is one public idents string.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

@Keep
public class NewPopConfigBean extends BaseConfigBean {
    public String packageIdents;//弹框的蓝包ID
}
