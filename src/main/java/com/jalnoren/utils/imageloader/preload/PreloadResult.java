/*
 * Mutable result bean whose fields start as false, null and null until the setters run. Nothing
 * ties the fields together, so a reader should check isSuccess before using getFile or
 * getErrorMsg.
 */
package com.jalnoren.utils.imageloader.preload;

import java.io.File;

/**
 * Outcome of a synchronous preload: the cached file, or why it failed.
 */
public class PreloadResult {
    private boolean success;
    private File file;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
