package com.jalnoren.color.app.inithelper.config;

/**
 * Remote config entry naming a crash to handle: the stack text keyword it matches and how it is
 * handled (ExceptionManager.createConfig uses handle type 3).
 */
public class ExceptionConfigBean extends BaseConfigBean {

    private String keyword;
    private int handleType;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }
}
