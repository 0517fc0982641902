package com.jalnoren.plugin.base.bean;

/**
 * Something the low-space cleaner may delete: a game package (type 1) or a cached video (type 2),
 * with when it was last used and its size in bytes.
 */
public class CleanInfoBean {

    private String id;
    private int type;
    private long useTime;
    private long fileSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
