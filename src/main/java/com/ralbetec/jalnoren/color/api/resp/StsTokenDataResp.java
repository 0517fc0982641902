/*
 * Carries temporary storage credentials (token, key id and secret) and where they apply (endpoint,
 * bucket, folder, domain), plus numeric config ids. Expiry is judged by comparing the device clock
 * with expireTime.
 */
package com.ralbetec.jalnoren.color.api.resp;

import androidx.annotation.Keep;

@Keep
public class StsTokenDataResp {

    public String securityToken;
    public long expireTime;
    public long utcExpireTime;
    public String accessKeySecret;
    public String accessKeyId;
    public String endPoint;
    public String bucketName;
    public String folder;
    public String domain;
    public int cloudID;
    public int stsConfigID;
    public int policyID;

    /**
     * expireTime is compared directly with System.currentTimeMillis, so it must be epoch
     * milliseconds. The check is inclusive, and an unset expireTime of 0 counts as already timed
     * out; utcExpireTime plays no part here.
     */
    public boolean isTimeOut() {
        return System.currentTimeMillis() >= expireTime;
    }


    @Override
    public String toString() {
        return "StsTokenDataResp{" +
                "securityToken='" + securityToken + '\'' +
                ", expireTime=" + expireTime +
                ", utcExpireTime=" + utcExpireTime +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", folder='" + folder + '\'' +
                ", domain='" + domain + '\'' +
                ", cloudID=" + cloudID +
                ", stsConfigID=" + stsConfigID +
                ", policyID=" + policyID +
                '}';
    }
}
