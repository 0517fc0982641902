/*
 * Host-side account state and a login hook, reported to the grafted code.
 */
package com.ralbetec.jalnoren.graft.template;

/**
 * 宿主提供给嫁接工程的账号状态接口（BBGraftInitHelper.setAccountCallback 设入，BBGraftManagerImpl 读取）
 */
public interface IGraftAccount {

    boolean isLogin();

    boolean isVip();

    boolean isSubscriber();

    /**
     * 打开宿主的登录
     */
    void login();
}
