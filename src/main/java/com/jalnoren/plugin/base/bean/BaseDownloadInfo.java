/*
 * Mutable download record. Fixed fields hold identity, file location, timing, byte counts,
 * progress, state and display data, while extMap holds extra values by string key. Package name,
 * error message and error code live in extMap under fixed keys. Their getters fall back to null,
 * an empty string and 0 when the key is absent or the value has the wrong type. @Keep keeps the
 * class from being removed or renamed by code shrinking.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class BaseDownloadInfo {
    /**
     * TAG is the fully qualified class name written as a literal, so it does not follow a rename
     * or move of the class.
     */
    public static final String TAG = "com.jalnoren.plugin.base.bean.BaseDownloadInfo";

    protected String id;                         //id
    protected String fileName;                  //下载完成的文件的名字
    protected String filePath;                  //下载完成的文件的路径
    protected String url;                       //下载路径
    protected long startTime;                   //开始时间
    protected long finishTime;                  //完成时间
    protected long soFarBytes;                  //当前下载的字节数
    protected long totalBytes;                  //需要下载的总字节数
    protected int progress;                     //下载进度
    protected int downloadState;                //状态
    protected int fileTypeId;                   //文件类型
    protected String iconPath;                  //图标的路径
    protected String title;                     //下载项的名字
    protected String idents;                     //追加的标识名，這常用于一起进入某界面或某个位置用到的 标记
    /**
     * Created for each instance and never reassigned; setValue and the three typed setters all
     * write here, and toString prints it.
     */
    protected Map<String, Object> extMap = new HashMap<>();


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getSoFarBytes() {

        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * 获取标识名
     *
     * @return 追加的标识名，這常用于一起进入某界面或某个位置用到的 标记
     */
    public String getIdents() {
        return idents;
    }

    public void setIdents(String idents) {
        this.idents = idents;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getFileTypeId() {
        return fileTypeId;
    }

    public void setFileTypeId(int fileTypeId) {
        this.fileTypeId = fileTypeId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String key, Object value) {
        this.extMap.put(key, value);
    }

    /**
     * Returns null for a missing key and for a value that is not a clazz: Class.cast throws
     * ClassCastException, which is printed and swallowed. Example: after setErrorCode(7),
     * getValue("errorCode", Integer.class) returns null because the stored value is the String
     * "7".
     */
    public <T> T getValue(String key, Class<T> clazz) {
        try {
            Object value = extMap.get(key);
            if (value == null) {
                return null;
            }
            return clazz.cast(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public String getPackageName() {
        // Reads the "packageName" entry; a non-String value put there through setValue makes the
        // cast fail, and null is returned.
        Object packageName = extMap.get("packageName");
        if (packageName == null) {
            return null;
        }
        try {
            return (String) packageName;
        } catch (Exception e) {
            return null;
        }
    }

    public void setPackageName(String packageName) {
        this.extMap.put("packageName", packageName);
    }

    /**
     * 获取errorMessage
     *
     * @return errorMessage
     */
    public String getErrorMessage() {
        Object errorMessage = extMap.get("errorMessage");
        if (errorMessage == null) {
            return "";
        }
        try {
            return (String) errorMessage;
        } catch (Exception e) {
            return "";
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.extMap.put("errorMessage", errorMessage);
    }

    /**
     * 获取errorCode
     *
     * @return errorCode
     */
    public int getErrorCode() {
        // Parses the entry's toString, so it accepts both the String stored by setErrorCode and an
        // Integer put through setValue; unparsable text such as "x" gives 0, as does an absent
        // key. Example: setErrorCode(-3) stores "-3" and this returns -3.
        Object errorCode = extMap.get("errorCode");
        if (errorCode == null) {
            return 0;
        }
        try {
            return Integer.valueOf(errorCode.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setErrorCode(int errorCode) {
        // Stored as a decimal string, not an Integer, which matters to anyone reading it back with
        // getValue.
        this.extMap.put("errorCode", errorCode + "");
    }


    @Override
    public String toString() {
        // idents is not included in this output.
        return "BaseDownloadInfo{" +
                "id='" + id + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", finishTime=" + finishTime +
                ", soFarBytes=" + soFarBytes +
                ", totalBytes=" + totalBytes +
                ", progress=" + progress +
                ", downloadState=" + downloadState +
                ", fileTypeId=" + fileTypeId +
                ", iconPath='" + iconPath + '\'' +
                ", title='" + title + '\'' +
                ", extMap=" + extMap +
                '}';
    }
}
