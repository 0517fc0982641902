/*
 * Parcelable envelope for one cross-process message: a string payload, sender and target process
 * names, a process tag, and async and generic-return flags. IPCCallback sends it in sendMessage
 * and rebuilds it through CREATOR. writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BBIPCMessage implements Parcelable {

    private String content;
    private String processTag;
    private String senderProcessName;
    private String targetProcessName;
    private boolean async;
    private boolean isGenericReturn;

    /**
     * Both flags start false, and processTag stays null until setProcessTag is called.
     */
    public BBIPCMessage(String senderProcessName, String targetProcessName, String content) {
        this.senderProcessName = senderProcessName;
        this.targetProcessName = targetProcessName;
        this.content = content;
        this.async = false;
        this.isGenericReturn = false;
    }

    public BBIPCMessage() {
        this.async = false;
        this.isGenericReturn = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes: tag, sender, target, content, then two flag
     * bytes. Reordering either side shifts every later field. Any nonzero byte reads as true.
     */
    public BBIPCMessage(Parcel in) {
        processTag = in.readString();
        senderProcessName = in.readString();
        targetProcessName = in.readString();
        content = in.readString();
        async = in.readByte() != 0;
        isGenericReturn = in.readByte() != 0;
    }

    /**
     * Used by IPCCallback.Stub to rebuild a message from an incoming transaction.
     */
    public static final Creator<BBIPCMessage> CREATOR = new Creator<BBIPCMessage>() {
        @Override
        public BBIPCMessage createFromParcel(Parcel in) {
            return new BBIPCMessage(in);
        }

        @Override
        public BBIPCMessage[] newArray(int size) {
            return new BBIPCMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProcessTag() {
        return processTag;
    }

    public void setProcessTag(String processTag) {
        this.processTag = processTag;
    }

    public String getSenderProcessName() {
        return senderProcessName;
    }

    public void setSenderProcessName(String senderProcessName) {
        this.senderProcessName = senderProcessName;
    }

    public String getTargetProcessName() {
        return targetProcessName;
    }

    public void setTargetProcessName(String targetProcessName) {
        this.targetProcessName = targetProcessName;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean declaredEventMode) {
        this.async = declaredEventMode;
    }

    public boolean isGenericReturn() {
        return isGenericReturn;
    }

    public void setGenericReturn(boolean genericReturn) {
        isGenericReturn = genericReturn;
    }

    @Override
    public String toString() {
        // Content is cut to 50 characters plus "..." to keep log lines short. For example, a
        // 120-character payload prints its first 50 characters followed by "...". Null or empty
        // content prints as ''.
        return "BBIPCMessage{" +
                "processTag='" + processTag + '\'' +
                ", sender='" + senderProcessName + '\'' +
                ", target='" + targetProcessName + '\'' +
                ", content='" + (TextUtils.isEmpty(content) ? "" : (content.length() > 50 ? (content.substring(0, 50) + "...") : content)) + '\'' +
                ", async=" + async +
                ", isGenericReturn=" + isGenericReturn +
                '}';
    }

    @Override
    public int describeContents() {
        // The message holds only strings and bytes, with no file descriptors, so no content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then each boolean as a single byte, 1 or 0.
        dest.writeString(processTag);
        dest.writeString(senderProcessName);
        dest.writeString(targetProcessName);
        dest.writeString(content);
        dest.writeByte((byte) (async ? 1 : 0));
        dest.writeByte((byte) (isGenericReturn ? 1 : 0));
    }
}
