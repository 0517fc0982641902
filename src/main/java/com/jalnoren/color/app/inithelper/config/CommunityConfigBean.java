/*
 * Holds community switches parsed from the global "communityConfig" entry.
 */
package com.jalnoren.color.app.inithelper.config;

/**
 * 社区全局配置类
 */
public class CommunityConfigBean extends BaseConfigBean {
    public boolean followEnable;//关注（新粉丝弹窗）开关
    public boolean likeEnable;//点赞开关
}
