/*
 * Wraps names of modules still needing registration; getMessage returns a fixed all-registered
 * text for a null or empty array, otherwise appends the names via Arrays.toString.
 */
package com.ralbetec.jalnoren.base;

import java.util.Arrays;

/**
 * Describe：模块检查结果
 */
public class ModuleCheckResult {

    String[] modules;

    public ModuleCheckResult(String[] modules) {
        this.modules = modules;
    }

    public String getMessage() {
        if (modules == null || modules.length == 0) {
            return "所有依赖组件已注册";
        }
        return "使用完整功能还需注册以下组件：" + Arrays.toString(modules);
    }

    public String[] getModules() {
        return modules;
    }
}
