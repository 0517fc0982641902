package app.routing;

import java.util.List;

/**
 * 模块代码扫描路径接口
 */
public interface ModulePathProvider {

    /**
     * 注入到application的各个生命周期方法中的代码扫描包路径
     */
    List<String> getApplicationInitModulePath();

    /**
     * 注入到权限流程的application生命周期方法中的代码扫描包路径
     */
    List<String> getPermissionAgreeInitModulePath();

    /**
     * 注入到Activity各个生命周期方法中的代码扫描包路径
     */
    List<String> getActivityLifecycleModulePath();

    /**
     * 注入到onActivityResult中代码扫描的包路径
     */
    List<String> getActivityResultModulePath();

    /**
     * 注入到主页显示后代码扫描的包路径
     */
    List<String> getHomePageShowModulePath();
}
