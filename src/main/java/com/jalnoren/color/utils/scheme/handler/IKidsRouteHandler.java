package com.jalnoren.color.utils.scheme.handler;

/**
 * 描述：路由处理
 */
public interface IKidsRouteHandler {


    /**
     * 判断此协议是否可以处理
     */
    boolean matches(String route);

    /**
     * 进行处理，返回协议跳转是否成功
     */
    boolean handle(String route);
}
