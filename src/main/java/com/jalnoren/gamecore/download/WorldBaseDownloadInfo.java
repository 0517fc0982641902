/*
 * Holds the mutable progress record for one download: byte counts, key, URL, percent, a State
 * code, error details, the finished root path and a lazily created extras map. Fields are public
 * and are mirrored by getters and setters, so callers may use either. The State codes are
 * source-retention ints that jump from 3 to 10, so Completed and Failed are not contiguous with
 * the in-progress codes.
 */
package com.jalnoren.gamecore.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载信息
 */
public class WorldBaseDownloadInfo {

    public static final String TAG = WorldBaseDownloadInfo.class.getName();

    /**
     * In the dynamic manager, both sizes are copied straight from the asset manager's download
     * info on every update.
     */
    public long downloadSize;

    public long totalSize;

    public String key;

    public String url;

    public int progress;

    /**
     * Holds one of the State constants below; a new record starts at 0, which equals
     * State.Pending.
     */
    public int state;

    public int errorCode;

    public String errorMsg;

    public Map<String, Object> extras;

    /**
     * The dynamic manager sets this to 1 for every record it creates.
     */
    public int downloadType;//下载方式
    
    /**
     * The dynamic manager sets this to true on every state update it applies.
     */
    public boolean forceUpdate = false;

    /**
     * Set only when a download reaches Completed, to the pack's root path joined with its key.
     */
    public String rootPath;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int Pending = 0;
        int Start = 1;
        int Downloading = 2;
        int Paused = 3;
        int Completed = 10;
        int Failed = 11;
    }


    /**
     * Returns null both when no extra was ever stored and when the key is absent, so callers
     * cannot tell the two apart.
     */
    public Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    /**
     * The map is created on the first put, so extras stays null until something is stored.
     */
    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * Merges into the existing map rather than replacing it; a null argument makes HashMap.putAll
     * throw NullPointerException.
     */
    public void putExtras(Map<String, Object> extras) {
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.putAll(extras);
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getKey() {
        return key;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Omits the sizes, URL, error code and download type, so logs show only key, progress, state,
     * message and extras.
     */
    @Override
    public String toString() {
        return "WorldBaseDownloadInfo{" +
                "key='" + key + '\'' +
                ", progress=" + progress +
                ", state=" + state +
                ", errorMsg='" + errorMsg + '\'' +
                ", extras=" + extras +
                '}';
    }
}
