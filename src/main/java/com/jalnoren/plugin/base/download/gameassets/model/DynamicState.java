package com.jalnoren.plugin.base.download.gameassets.model;

/**
 * Description:适用于描述 DynamicDownloadInfo.state 字段
 */
public @interface DynamicState {
}
