package com.jalnoren.color.app;

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteModuleInfo;

/**
 * Describe：路由模块信息
 */
public class ModulePathInfo implements IARouteModuleInfo {
}
