/*
 * Holds one failed ad request's SDK code and message plus the network's own code and message, all
 * fixed at construction. Two flags, set afterwards, mark render errors and show timeouts.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * Why an ad ask failed: the SDK's code and text (ErrorCode), with the network's own message and
 * response.
 */
public class AdError {

    private final String code;
    private final String message;
    private final String platformMSG;
    private final String platformCode;
    /**
     * Both flags start false and only their setters change them, so toString shows false until a
     * caller marks the error.
     */
    private boolean renderError;
    private boolean showTimeout;

    public AdError(String code, String message, String platformMSG, String platformCode) {
        this.code = code;
        this.message = message;
        this.platformMSG = platformMSG;
        this.platformCode = platformCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public boolean isRenderError() {
        return renderError;
    }

    public void setRenderError(boolean renderError) {
        this.renderError = renderError;
    }

    public boolean isShowTimeout() {
        return showTimeout;
    }

    public void setShowTimeout(boolean showTimeout) {
        this.showTimeout = showTimeout;
    }

    /**
     * The whole error as one line for the log.
     */
    public String printStackTrace() {
        // Despite the name, this prints nothing and throws nothing; it returns the same text as
        // toString for the caller to log.
        return toString();
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", platformMSG=" + platformMSG
                + ", platformCode=" + platformCode + ", renderError=" + renderError
                + ", showTimeout=" + showTimeout + "}";
    }
}
