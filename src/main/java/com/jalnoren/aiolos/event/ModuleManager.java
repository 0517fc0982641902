/*
 * Times module visits as ModuleBean records held in a map, where only the name "parent" is ever
 * opened. startModule opens a record with its enter time. onBackground and closeModules close
 * records, set their duration to exit minus enter time, write them through writeModuleCache to
 * "module_parent.cache" and drop them from the map. onBackground remembers the last module it
 * closed so that onFrontView can open a fresh record for it. putCsValue gives each key and value
 * pair to the modules that claim it and keeps the memory-flagged pairs in memoryCsMap, which is
 * copied into each module as it closes. init must run first, since start and put do nothing while
 * the map is null.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.device.FileCacheUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.pojo.ModuleBean;
import com.jalnoren.aiolos.pojo.ParentBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 模块追踪器
 */
public class ModuleManager {

    /**
     * Null until init; each method checks it before use.
     */
    private HashMap<String, ModuleBean> modules;
    private String cacheFileName = "module_parent.cache";
    private File moduleCacheFile;

    /**
     * If several modules are playing when the app goes to the background, this holds the last one
     * reached in map order.
     */
    private String lastBackgroundModule;
    private Context context;

    private static final ModuleManager instance = new ModuleManager();

    private ModuleManager() {

    }

    /**
     * Not cleared in this class, so memory pairs stay and are copied into every module closed
     * later.
     */
    private HashMap<String, String> memoryCsMap = new HashMap<String, String>();

    public void init(Context context, String apiKey, String channelId) {
        this.context = context;
        // Replaces the map, so open modules are dropped without being written.
        modules = new HashMap<String, ModuleBean>();
        try {
            initCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the modules that are playing. Example: entered at 1000 and backgrounded at 4000
     * gives a duration of 3000. Removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    public void onBackground() {
        long timeNow = TimeUtils.getCurrentTime();
        if (modules != null && modules.size() > 0) {
            Iterator<Map.Entry<String, ModuleBean>> iterator = modules.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ModuleBean> next = iterator.next();
                String key = next.getKey();
                ModuleBean moduleBean = next.getValue();
                if (moduleBean.isPlaying()) {
                    // 把内存cs缓存放到模块中
                    moduleBean.putMemoryCStoCSMap(memoryCsMap);
                    moduleBean.setExitTime(timeNow);
                    moduleBean.setPlaying(false);
                    moduleBean.setDuration(moduleBean.getExitTime()
                            - moduleBean.getEnterTime());
                    LogUtils.d("ModuleLogic " + key + " onBackground");
                    moduleBean.writeModuleCache(context, moduleCacheFile);
                    iterator.remove();
                    lastBackgroundModule = key;
                }
            }
        }
    }

    public void closeModules(String name) {
        long timeNow = TimeUtils.getCurrentTime();
        if (modules != null && modules.size() > 0) {
            Iterator<Map.Entry<String, ModuleBean>> iterator = modules.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ModuleBean> next = iterator.next();
                String key = next.getKey();
                ModuleBean moduleBean = next.getValue();
                // The test is on the argument, not the key: "parent" closes every module in the
                // map whether it is playing or not, and any other name closes none.
                if ("parent".equals(name)) {
                    moduleBean.putMemoryCStoCSMap(memoryCsMap);
                    moduleBean.setExitTime(timeNow);
                    moduleBean.setPlaying(false);
                    moduleBean.setDuration(moduleBean.getExitTime()
                            - moduleBean.getEnterTime());
                    moduleBean.writeModuleCache(context, moduleCacheFile);
                    iterator.remove();
                }
            }
        }
    }

    public JSONArray getCachedModules() throws IOException, JSONException {
        // Each line is parsed as one JSONObject, so a malformed line throws JSONException. Null is
        // returned when the file has no lines.
        ArrayList<String> values = FileCacheUtils.readCacheLines(moduleCacheFile);
        if (values != null && values.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < values.size(); i++) {
                JSONObject module = new JSONObject(values.get(i));
                array.put(module);
            }
            return array;
        }
        return null;
    }

    public void putCsValue(String key, String value) {
        if (modules != null && modules.size() > 0) {
            for (Map.Entry<String, ModuleBean> next : modules.entrySet()) {
                String name = next.getKey();
                ModuleBean moduleBean = next.getValue();
                if (moduleBean != null) {
                    String cs = key;
                    String csValue = value;
                    // Each module decides for itself whether a key belongs to it, so one pair can
                    // go to several modules.
                    if (moduleBean.csBelong(cs)) {
                        //属于该模块的cs，放进去
                        moduleBean.putCStoCSMap(cs, csValue);
                        //记录内存cs
                        if (moduleBean.csBelongMemory(cs)) {
                            if (memoryCsMap == null) {
                                memoryCsMap = new HashMap<String, String>();
                            }
                            memoryCsMap.put(cs, csValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only "parent" is opened. An existing "parent" record is replaced without being written.
     */
    public void startModule(String name) {
        if (modules != null) {
            if ("parent".equals(name)) {
                ModuleBean moduleBean = new ParentBean();
                moduleBean.setEnterTime(TimeUtils.getCurrentTime());
                moduleBean.setPlaying(true);
                modules.put(name, moduleBean);
            }
        }
    }

    public void onFrontView() {
        if (lastBackgroundModule != null && modules != null) {
            // Clearing lastBackgroundModule below makes a second call do nothing until the next
            // onBackground.
            if ("parent".equals(lastBackgroundModule)) {
                LogUtils.d("ModuleLogic " + lastBackgroundModule + " onFrontView");
                ModuleBean moduleBean = new ParentBean();
                moduleBean.setEnterTime(TimeUtils.getCurrentTime());
                moduleBean.setPlaying(true);
                modules.put(lastBackgroundModule, moduleBean);
                lastBackgroundModule = null;
            }
        }
    }

    public void clearModuleCache() throws IOException {
        FileCacheUtils.deleteFile(moduleCacheFile);
    }

    public static synchronized ModuleManager getInstance() {
        return instance;
    }

    /**
     * Needs the context that init sets just before calling this.
     */
    private void initCacheFile() throws IOException {
        moduleCacheFile = FileCacheUtils.getCacheFile(context, cacheFileName);
    }

}
