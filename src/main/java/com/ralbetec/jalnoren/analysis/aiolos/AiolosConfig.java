/*
 * Keeps one shared AiolosCustomConfig and, once per process, copies it into a module config that
 * BBAnalysis initialises under the name "analysis_aiolos". Call init() and fill the returned
 * config before calling initAiolos, because initAiolos reads customConfig directly and would fail
 * while it is still null.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.aiolos.bean.AiolosAnalysisConfigBean;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;

public class AiolosConfig {
    private static AiolosCustomConfig customConfig;
    private static boolean hasInit = false;

    /**
     * Creates the config on the first call and hands back the same instance after that, so values
     * set by chained setters are the ones initAiolos later copies.
     */
    public static AiolosCustomConfig init() {
        if (customConfig == null) {
            customConfig = new AiolosCustomConfig();
        }
        return customConfig;
    }

    /**
     * Returns early once hasInit is set; the flag is set even when initModule throws, so a failed
     * attempt is not tried again.
     */
    public static void initAiolos(String xxteaKey, boolean enableToInit) {
        if (hasInit) {
            return;
        }

        AnalysisModuleInfo aiolosAnalysisModuleInfo = new AnalysisModuleInfo();
        aiolosAnalysisModuleInfo.setModuleName("analysis_aiolos");
        AiolosAnalysisConfigBean aiolosAnalysisConfigBean = new AiolosAnalysisConfigBean();
        // The enable flag comes from this method's parameter, not from the enableToInit field of
        // customConfig.
        aiolosAnalysisConfigBean.setEnableToInit(enableToInit);
        aiolosAnalysisConfigBean.setAppKey(customConfig.getAppKey());
        aiolosAnalysisConfigBean.setChannel(customConfig.getChannel());
        aiolosAnalysisConfigBean.setPlatform(customConfig.getPlatform());
        aiolosAnalysisConfigBean.setPlatform2(customConfig.getPlatform2());
        aiolosAnalysisConfigBean.setProjectID(customConfig.getProjectId());
        aiolosAnalysisConfigBean.setProductID(customConfig.getProductId());
        aiolosAnalysisConfigBean.setLifeCycleFromApp(true);
        aiolosAnalysisConfigBean.setXxteaKey(xxteaKey);
        aiolosAnalysisConfigBean.setDebug(customConfig.isDebug());
        // 初始化设置 accountId
        aiolosAnalysisConfigBean.setAccountId(AccountPao.getAccountID());

        aiolosAnalysisModuleInfo.setConfigBuildBean(aiolosAnalysisConfigBean);

        try {
            BBAnalysis.getInstance().initModule(aiolosAnalysisModuleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hasInit = true;
        // 在初始化后
        AioNewUserPoint.splashMvStartPlay();
    }

    public static boolean isHasInit() {
        return hasInit;
    }
}
