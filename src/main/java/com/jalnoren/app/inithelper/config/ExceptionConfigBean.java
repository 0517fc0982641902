package com.jalnoren.app.inithelper.config;

/**
 * 异常捕获配置 (server config "exceptionConfig")
 */
public class ExceptionConfigBean extends BaseConfigBean {
    /** 1 all processes, 2 main process, 3 game process */
    private int process = 1;
    /** stack trace keyword to match */
    private String keyword;
    /** activity name to match, empty for any */
    private String activity;
    /** 1 pass, 2 close the page, 3 close the process */
    private int handleType = 3;
    /** whether the crash is uploaded */
    private boolean upload = true;

    public int getProcess() {
        return process;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getActivity() {
        return activity;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public boolean isUpload() {
        return upload;
    }
}
