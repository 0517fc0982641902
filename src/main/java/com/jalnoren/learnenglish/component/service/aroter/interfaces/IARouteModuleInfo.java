package com.jalnoren.learnenglish.component.service.aroter.interfaces;

/**
 * 模块管理类接口
 */
public interface IARouteModuleInfo {
}
