/*
 * Config bean that adds a single public string field to the base fields.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Describe:全部分区包含的包名列表
 */
@Keep
public class NewPopConfigBean extends BaseConfigBean {

    public String packageIdents;//全部分区包含的包名列表
}
