/*
 * Unchecked exception that carries the context of a video playback error alongside its message: an
 * error code, video id, album id, definition, policy id, a second "real" error code and free-form
 * extra text. Each constructor fills a wider set of these fields. The setters can change any field
 * after construction. Fields a constructor does not set keep Java defaults, 0 for ints and null
 * for strings.
 */
package com.ralbetec.jalnoren.videoplayer.core.exception;

public class VideoException extends RuntimeException {
    private int errorCode;
    private int videoId;
    private String albumId;
    private int definition;
    private String policyId;
    /**
     * No constructor sets realErrorCode or policyId, so they stay 0 and null until
     * setRealErrorCode or setPolicyId is called.
     */
    private int realErrorCode;
    private String extra;

    public VideoException(String message) {
        super(message);
    }

    public VideoException(String message, int code) {
        super(message);
        errorCode = code;
    }

    public VideoException(String message, int code, int videoId) {
        super(message);
        errorCode = code;
        this.videoId = videoId;
    }

    public VideoException(String message, int code, int videoId, int definition) {
        super(message);
        errorCode = code;
        this.videoId = videoId;
        this.definition = definition;
    }

    /**
     * Fullest constructor, and the only one that takes albumId and extra; even it leaves policyId
     * and realErrorCode at their defaults.
     */
    public VideoException(String message, int code, int videoId, String albumId, int definition, String extra) {
        super(message);
        errorCode = code;
        this.videoId = videoId;
        this.albumId = albumId;
        this.definition = definition;
        this.extra = extra;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getDefinition() {
        return definition;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getRealErrorCode() {
        return realErrorCode;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setRealErrorCode(int realErrorCode) {
        this.realErrorCode = realErrorCode;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
