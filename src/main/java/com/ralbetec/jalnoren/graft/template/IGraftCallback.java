/*
 * Callbacks keyed by graft type: enter and exit notices, request headers, member-center navigation
 * and protocol URL dispatch.
 */
package com.ralbetec.jalnoren.graft.template;

import java.util.Map;

/**
 * 内外部工程模块互调用接口
 */
public interface IGraftCallback {

    void onEnterGraft(String type);

    void onExitGraft(String type);

    Map<String, String> getHeader();

    boolean toMemberCenter(String type, Map<String, String> params);

    /**
     * 协议交互
     */
    String dispatchProtocol(String url);

}
