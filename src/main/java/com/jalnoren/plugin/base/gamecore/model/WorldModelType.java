package com.jalnoren.plugin.base.gamecore.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模型类型注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WorldModelType {
}
