package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.FileCacheUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One stay in a module: its enter and exit times, duration and the cs values (custom key/values)
 * set while it was open; written as one line of the module cache when it closes.
 */
public abstract class ModuleBean {
    private long enterTime;
    private long exitTime;
    private long duration;
    private boolean playing;
    protected final Map<String, String> csMap = new HashMap<>();

    /** Whether a cs key is one this module keeps. */
    public abstract boolean csBelong(String cs);

    /** Whether a cs value is kept across the module's restarts. */
    public boolean csBelongMemory(String cs) {
        return false;
    }

    public void putCStoCSMap(String cs, String value) {
        csMap.put(cs, value);
    }

    public void putMemoryCStoCSMap(Map<String, String> memory) {
        if (memory != null) {
            for (Map.Entry<String, String> e : memory.entrySet()) {
                if (!csMap.containsKey(e.getKey())) {
                    csMap.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public abstract String getModuleName();

    public void writeModuleCache(Context context, File cacheFile) {
        try {
            JSONObject module = new JSONObject();
            module.put("mna", getModuleName());
            module.put("mst", enterTime);
            module.put("med", exitTime);
            module.put("mdu", duration);
            module.put("sid", AiolosCore.getInstance().getSessionId());
            module.put("mcs", new JSONObject(csMap));
            FileCacheUtils.appendLine(cacheFile, module.toString(), true);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public long getEnterTime() { return enterTime; }
    public void setEnterTime(long enterTime) { this.enterTime = enterTime; }
    public long getExitTime() { return exitTime; }
    public void setExitTime(long exitTime) { this.exitTime = exitTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
}
