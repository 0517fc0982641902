/*
 * Keeps one process-wide registry of analytics back ends and passes each lifecycle and event call
 * on to them. initModule takes a module name, loads the matching implementation class by
 * reflection, checks that it declares the expected interface, stores the instance under that name
 * and then calls the module's own initModule. The lifecycle methods call the same method on every
 * stored module. The eventPot overloads either send to all modules or only to those whose key
 * matches a requested mode value, ignoring case. All state lives in the singleton's moduleMap, so
 * a module receives calls only after it has been registered.
 */
package com.ralbetec.android.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.exception.ModuleRejectInitException;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Desc: 统计分析模块管理类
 */
public class BBAnalysis implements IBBAnalysis {

    /**
     * Volatile, so a thread that reads a non-null reference in the unlocked check of getInstance
     * also sees the fully built object.
     */
    private volatile static BBAnalysis instance = null;

    /**
     * Keyed by the module name exactly as passed to initModule or addModuleInfo, so the case of
     * the key is kept and the lookups in eventPot compare ignoring case. Starts as a
     * ConcurrentHashMap, which rejects null keys and values. It can be set to null by
     * removeAllModuleInfo, which is why every method checks it for null first.
     */
    private Map<String, IBBAnalysis> moduleMap = new ConcurrentHashMap<>();

    private BBAnalysis() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside it stops two racing threads from each building one.
     */
    public static BBAnalysis getInstance() {
        if (instance == null) {
            synchronized (BBAnalysis.class) {
                if (instance == null) {
                    instance = new BBAnalysis();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the implementation instance for a known module name, or null. It returns null when
     * the name is empty, when the class or its getInstance cannot be found or invoked, or when the
     * class does not itself declare the expected interface.
     */
    private Object findAnalysisImpl(String moduleName) {
        Object object = null;
        if (TextUtils.isEmpty(moduleName)) {
            return object;
        }
        try {
            String modulePackage = "";
            // The generic interface name is kept when no module name matches, so that case never
            // passes the typed check below.
            String interfaceName = IBBAnalysis.class.getName();
            if (moduleName.equalsIgnoreCase("analysis_umeng")) {
                modulePackage = "com.ralbetec.android.analysis.umeng.BBUmengAnalysis";// 友盟
                interfaceName = IBBUmengAnalysis.class.getName();
            } else if (moduleName.equalsIgnoreCase("analysis_aiolos")) {
                modulePackage = "com.ralbetec.android.analysis.aiolos.AiolosAnalysisImpl";// Aiolos
                interfaceName = IBBAiolosAnalysis.class.getName();
            } else if (moduleName.equalsIgnoreCase("analysis_sharjah")) {
                modulePackage = "com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis";//  Sharjah
                interfaceName = IBBSharjahAnalysis.class.getName();
            } else if (moduleName.equalsIgnoreCase("analysis_growingio")) {
                modulePackage = "com.ralbetec.android.analysis.growingio.BBGrowingIOAnalysis";// GrowingIO
                interfaceName = IBBGrowingIOAnalysis.class.getName();
            }

            // Any failure from here to the interface check is caught below, printed, and turns
            // into a null result.
            Class<?> analysisClass = Class.forName(modulePackage);
            Method impManager = analysisClass.getDeclaredMethod("getInstance");
            impManager.setAccessible(true);
            // The instance is created before the interface check, so getInstance has already run
            // even when null is returned afterwards.
            object = impManager.invoke(new Object());

            // 获取实现类的所有接口，若实现了对应的统计接口，则返回该实例
            Class<?>[] adInterfaces = analysisClass.getInterfaces();
            // getInterfaces lists only the interfaces the class declares directly, not those
            // inherited from a superclass. The names are compared ignoring case.
            for (Class<?> adInterface : adInterfaces) {
                if (adInterface.getName().equalsIgnoreCase(interfaceName)) {
                    return object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both after an exception and when no declared interface matched.
        return null;
    }

    /**
     * 添加统计分析模块
     *
     * @param moduleName 模块名称
     * @param adInfoBean 实体对象
     */
    public void addModuleInfo(String moduleName, IBBAnalysis adInfoBean) {
        // If removeAllModuleInfo has set the map to null, the next add creates a plain HashMap in
        // place of the concurrent one, and that map then accepts null values.
        if (moduleMap == null) {
            moduleMap = new HashMap<>();
        }
        // A second add under the same key replaces the earlier module, so only the latest one
        // receives calls.
        moduleMap.put(moduleName, adInfoBean);
    }

    /**
     * 获取模块信息
     *
     * @param key 模块中的键
     * @return 统计分析模块
     */
    public IBBAnalysis getModuleInfo(String key) {
        // Returns null both when the map has been dropped and when no module is stored under the
        // key. The key must match case exactly here, unlike in eventPot.
        if (moduleMap == null) {
            return null;
        }
        return moduleMap.get(key);
    }

    /**
     * 删除模块信息
     *
     * @param key 模块中的键
     */
    public void removeModuleInfo(String key) {
        // Empty or null keys are ignored, as is a call on an empty map.
        if (moduleMap != null && !moduleMap.isEmpty() && !TextUtils.isEmpty(key)) {
            moduleMap.remove(key);
        }
    }

    /**
     * Clears and drops the map only when it holds entries, so on an empty map the map object is
     * kept as it is.
     */
    public void removeAllModuleInfo() {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            moduleMap.clear();
            moduleMap = null;
        }
    }

    /**
     * A null bean or an empty module name is only logged and returns without an exception. A known
     * name whose implementation cannot be found is skipped without any message. Only a name
     * outside the four accepted ones throws ModuleRejectInitException, and it does so after
     * findAnalysisImpl has already run for it.
     */
    @Override
    public void initModule(IAnalysisModuleInfo analysisModuleInfoBean) throws Exception {
        if (analysisModuleInfoBean == null) {
            ErrorLogger.log("BBAnalysis#initModule#analysisModuleInfoBean object isn't null");
        } else {
            String moduleName = analysisModuleInfoBean.getModuleName();
            if (TextUtils.isEmpty(moduleName)) {
                ErrorLogger.log("BBAnalysis#initModule#moduleName isn't null");
            } else {
                // Looked up before the name is checked, so an unknown name also goes through the
                // reflective lookup first.
                Object impmanager = findAnalysisImpl(moduleName);
                if (moduleName.equalsIgnoreCase("analysis_umeng")) {
                    //友盟统计
                    if (impmanager != null) {
                        // The module is registered before its own initModule runs. If that call
                        // throws, the entry stays in the map and will still receive the later
                        // lifecycle and event calls.
                        IBBUmengAnalysis IBBUmengAnalysis = (IBBUmengAnalysis) impmanager;
                        addModuleInfo(moduleName, IBBUmengAnalysis);
                        IBBUmengAnalysis.initModule(analysisModuleInfoBean);
                    }
                } else if (moduleName.equalsIgnoreCase("analysis_aiolos")) {
                    //Aiolos统计
                    if (impmanager != null) {
                        IBBAiolosAnalysis IBBAdYijiAnalysis = (IBBAiolosAnalysis) impmanager;
                        addModuleInfo(moduleName, IBBAdYijiAnalysis);
                        IBBAdYijiAnalysis.initModule(analysisModuleInfoBean);
                    }
                } else if (moduleName.equalsIgnoreCase("analysis_sharjah")) {
                    //Sharjah统计
                    if (impmanager != null) {
                        IBBSharjahAnalysis IBBAdSelfAnalysis = (IBBSharjahAnalysis) impmanager;
                        addModuleInfo(moduleName, IBBAdSelfAnalysis);
                        IBBAdSelfAnalysis.initModule(analysisModuleInfoBean);
                    }
                } else if (moduleName.equalsIgnoreCase("analysis_growingio")) {
                    //GrowingIO统计
                    if (impmanager != null) {
                        IBBGrowingIOAnalysis IBBGrowingIOAnalysis = (IBBGrowingIOAnalysis) impmanager;
                        addModuleInfo(moduleName, IBBGrowingIOAnalysis);
                        IBBGrowingIOAnalysis.initModule(analysisModuleInfoBean);
                    }
                } else {
                    // For example "analysis_other" reaches here, while "Analysis_Umeng" matches
                    // the first branch because all comparisons ignore case.
                    throw new ModuleRejectInitException("not accept moduleName :" + moduleName + " type init");
                }
            }
        }
    }

    /**
     * Forwarded to every registered module. A ConcurrentHashMap does not keep insertion order, so
     * the order in which modules are called is not defined.
     */
    @Override
    public void aftInit() {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            // A null value can only be stored once the map has been replaced by a HashMap, and
            // this check skips such entries.
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis adInfoBean = entry.getValue();
                if (adInfoBean != null) {
                    adInfoBean.aftInit();
                }
            }
        }
    }

    /**
     * Same fan-out as aftInit: the context is passed unchanged to every module with a non-null
     * value.
     */
    @Override
    public void onStart(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis ibbAnalysisModuleInfoBean = entry.getValue();
                if (ibbAnalysisModuleInfoBean != null) {
                    ibbAnalysisModuleInfoBean.onStart(context);
                }
            }
        }
    }

    /**
     * Forwarded to every registered module in map iteration order.
     */
    @Override
    public void onResume(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis analysisModuleInfoBean = entry.getValue();
                if (analysisModuleInfoBean != null) {
                    analysisModuleInfoBean.onResume(context);
                }
            }
        }
    }

    /**
     * Forwarded to every registered module in map iteration order.
     */
    @Override
    public void onPause(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis analysisModuleInfoBean = entry.getValue();
                if (analysisModuleInfoBean != null) {
                    analysisModuleInfoBean.onPause(context);
                }
            }
        }
    }

    /**
     * Forwarded to every registered module in map iteration order.
     */
    @Override
    public void onStop(Context context) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis analysisModuleInfoBean = entry.getValue();
                if (analysisModuleInfoBean != null) {
                    analysisModuleInfoBean.onStop(context);
                }
            }
        }
    }

    /**
     * The page key is forwarded unchanged to every module, with no filtering by mode.
     */
    @Override
    public void onPageStart(String key) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis analysisModuleInfoBean = entry.getValue();
                if (analysisModuleInfoBean != null) {
                    analysisModuleInfoBean.onPageStart(key);
                }
            }
        }
    }

    /**
     * Forwarded to every module. Like onPageStart, it is not filtered by mode.
     */
    @Override
    public void onPageEnd(String key) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis analysisModuleInfoBean = entry.getValue();
                if (analysisModuleInfoBean != null) {
                    analysisModuleInfoBean.onPageEnd(key);
                }
            }
        }
    }

    /**
     * Each module's destroyModule is called, but the entries stay in the map afterwards and still
     * receive later calls.
     */
    @Override
    public void destroyModule() {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                IBBAnalysis analysisModuleInfoBean = entry.getValue();
                if (analysisModuleInfoBean != null) {
                    analysisModuleInfoBean.destroyModule();
                }
            }
        }
    }


    /**
     * With no modes given, the event goes to every module. Otherwise each requested mode is
     * matched against the keys ignoring case. For example, a mode whose value is "analysis_umeng"
     * reaches a module stored as "Analysis_Umeng". A mode listed twice sends the event twice, and
     * a mode with no registered module is skipped without any message.
     */
    @Override
    public void eventPot(String eventName, String eventValue, String eventDesc, int num, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeModes != null && analysisModuleTypeModes.length > 0) {
                for (AnalysisModuleTypeMode moduleTypeMode : analysisModuleTypeModes) {
                    // The event is sent without a mode list, so each module receives only the
                    // event fields.
                    String moduleTypeModeName = moduleTypeMode.getValue();
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                        if (entry.getKey().equalsIgnoreCase(moduleTypeModeName)) {
                            IBBAnalysis analysisModuleInfoBean = entry.getValue();
                            if (analysisModuleInfoBean != null) {
                                analysisModuleInfoBean.eventPot(eventName, eventValue, eventDesc, num);
                            }
                            // Stops at the first matching key, so each requested mode sends the
                            // event at most once.
                            break;
                        }
                    }
                }
            } else {
                // Used for both a null and an empty mode array.
                Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                    IBBAnalysis analysisModuleInfoBean = entry.getValue();
                    if (analysisModuleInfoBean != null) {
                        analysisModuleInfoBean.eventPot(eventName, eventValue, eventDesc, num);
                    }
                }
            }
        }
    }

    /**
     * Parameters come in the order name, description, value, unlike the overload above that takes
     * value before description. They are passed on in that same order.
     */
    @Override
    public void eventPot(String eventName, String eventDesc, String eventValue, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeModes != null && analysisModuleTypeModes.length > 0) {
                for (AnalysisModuleTypeMode moduleTypeMode : analysisModuleTypeModes) {
                    String moduleTypeModeName = moduleTypeMode.getValue();
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                        if (entry.getKey().equalsIgnoreCase(moduleTypeModeName)) {
                            IBBAnalysis analysisModuleInfoBean = entry.getValue();
                            if (analysisModuleInfoBean != null) {
                                analysisModuleInfoBean.eventPot(eventName, eventDesc, eventValue);
                            }
                            break;
                        }
                    }
                }
            } else {
                Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                    IBBAnalysis analysisModuleInfoBean = entry.getValue();
                    if (analysisModuleInfoBean != null) {
                        analysisModuleInfoBean.eventPot(eventName, eventDesc, eventValue);
                    }
                }
            }
        }
    }

    /**
     * The attribute map is passed on as given to each selected module. The selection by mode works
     * as in the first overload.
     */
    @Override
    public void eventPot(String eventName, Map<String, String> eventAttribute, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeModes != null && analysisModuleTypeModes.length > 0) {
                for (AnalysisModuleTypeMode moduleTypeMode : analysisModuleTypeModes) {
                    String moduleTypeModeName = moduleTypeMode.getValue();
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                        if (entry.getKey().equalsIgnoreCase(moduleTypeModeName)) {
                            IBBAnalysis analysisModuleInfoBean = entry.getValue();
                            if (analysisModuleInfoBean != null) {
                                analysisModuleInfoBean.eventPot(eventName, eventAttribute);
                            }
                            break;
                        }
                    }
                }
            } else {
                Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                    IBBAnalysis analysisModuleInfoBean = entry.getValue();
                    if (analysisModuleInfoBean != null) {
                        analysisModuleInfoBean.eventPot(eventName, eventAttribute);
                    }
                }
            }
        }
    }

    /**
     * Sends only the event name. Target selection is the same as in the other eventPot overloads.
     */
    @Override
    public void eventPot(String eventName, AnalysisModuleTypeMode... analysisModuleTypeModes) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if (analysisModuleTypeModes != null && analysisModuleTypeModes.length > 0) {
                for (AnalysisModuleTypeMode moduleTypeMode : analysisModuleTypeModes) {
                    String moduleTypeModeName = moduleTypeMode.getValue();
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                        if (entry.getKey().equalsIgnoreCase(moduleTypeModeName)) {
                            IBBAnalysis analysisModuleInfoBean = entry.getValue();
                            if (analysisModuleInfoBean != null) {
                                analysisModuleInfoBean.eventPot(eventName);
                            }
                            break;
                        }
                    }
                }
            } else {
                Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String, IBBAnalysis> entry : entrySet) {
                    IBBAnalysis analysisModuleInfoBean = entry.getValue();
                    if (analysisModuleInfoBean != null) {
                        analysisModuleInfoBean.eventPot(eventName);
                    }
                }
            }
        }
    }
}
