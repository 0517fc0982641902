/*
 * Unchecked exception that carries playback error context (error code, video, album, definition,
 * policy and extra values) alongside its message; it is the type IVideoPlayCallback.onError
 * receives. Each constructor fills a longer set of the fields, and anything it leaves out stays at
 * the Java default: 0 for ints and null for strings. The setters let code that catches it add or
 * change context after construction.
 */
package com.jalnoren.plugin.videoplayer.exception;

public class VideoException extends RuntimeException {
    private int errorCode;   //错误码
    private int videoId;     //视频 id
    private String albumId; //影集 id
    private int definition; //清晰度
    /**
     * Set only through setPolicyId, since no constructor takes it, so it is null until that call.
     */
    private String policyId;    //投放段 id
    private String extra;    //额外字段

    public VideoException(String msg) {
        super(msg);
    }

    public VideoException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public VideoException(String msg, int errorCode, int videoId) {
        super(msg);
        this.errorCode = errorCode;
        this.videoId = videoId;
    }

    public VideoException(String msg, int errorCode, int videoId, int definition) {
        super(msg);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.definition = definition;
    }

    /**
     * The only constructor that sets albumId and extra; policyId still stays null here.
     */
    public VideoException(String msg, int errorCode, int videoId, String albumId, int definition, String extra) {
        super(msg);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.albumId = albumId;
        this.definition = definition;
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getDefinition() {
        return definition;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getExtra() {
        return extra;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
