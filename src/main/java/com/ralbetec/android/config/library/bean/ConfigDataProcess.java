package com.ralbetec.android.config.library.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * The stored draw for one percentage config: whether the config is shown (isShow 1) for this
 * config version, so the same version is not drawn again.
 */
public class ConfigDataProcess extends DBSupport {
    private int configID;
    private int configVerID;
    private int isShow;
    private int percentValue;

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }
}
