/*
 * Holds one user account record that Gson builds from JSON by matching each JSON key to a field of
 * exactly the same name. Three static factories cover three input shapes: a JSON array of users, a
 * user object stored under a named key of an outer object, and a bare user object. Gson fills the
 * fields by reflection, so the getters and setters only give plain access and play no part in
 * parsing. The two list fields are parsed in the same pass into VipTypeInfoBean and VipGroupInfo
 * elements. The class is Serializable, and toString joins most fields into one string.
 */
package com.ralbetec.android.account.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization writes every non-transient field here, including both lists, so each list
 * element type must itself be Serializable or writing throws NotSerializableException. With no
 * serialVersionUID declared, the JVM derives one from the class shape, so adding, removing or
 * retyping a field makes previously serialized instances unreadable.
 */
public class UserBean implements Serializable {

    /**
     * Every field name doubles as its JSON key, so renaming a field silently stops it from being
     * filled. A key missing from the input leaves the field at its Java default: 0 for int and
     * long fields, null for String and List fields.
     */
    private int vipType;
    private int isPassword;
    private int verifiedStatus;
    private String email;
    private String loginCode;
    private String account;
    private long accountID;
    private long loginStamp;
    private String location;
    private String nickName;
    private int sex;
    private String phone;
    private String sign;
    private String syncSignature;
    private int isCodeCreate;
    private long vipEndTime;
    private String oldNickName;
    private long registerDate;
    private String userName;
    private int isRegister;
    private String loginSignature;
    private String domain;
    private String ip;
    private int vipExpiry;
    private long birthday;
    private int nickNameStatus;
    private long appRegisterDate;
    private int isSubscribe;
    private int subscribeType;
    private String accountIDCode;
    private long vipStartTime;
    private String coverUrl;
    private String idApp;
    private int isPayPassword;
    private long countryID;
    private int isPayVip;
    private String vipSignature;
    private long cityID;
    private String oldAvatarUrl;
    private long districtID;
    private String shareSignType;
    /**
     * Public unlike its neighbours, so callers may read or write it directly as well as through
     * getUnionID and setUnionID; Gson fills it the same way either way.
     */
    public String unionID;
    private String shareSign;
    /**
     * Also public, with the same two access routes as unionID.
     */
    public String userCode;
    private String vipRightsID;
    private int age;
    private int integral;
    private long birthDate;
    private String oldCoverUrl;
    private int avatarStatus;
    private String avatarUrl;
    private int coverStatus;
    private String accountIDSignature;
    private long provinceID;
    /**
     * Gson builds this as an ArrayList of VipTypeInfoBean from a JSON array under the key
     * vipTypeList, and leaves it null when the key is absent.
     */
    private List<VipTypeInfoBean> vipTypeList;
    /**
     * Filled the same way from the key vipGroupList, with VipGroupInfo elements.
     */
    private List<VipGroupInfo> vipGroupList;

    /**
     * Expects the whole input to be a JSON array of user objects, for example
     * [{"accountID":1},{"accountID":2}], which yields a list of two beans. Gson returns null for
     * null or empty input, and malformed JSON throws Gson's unchecked JsonSyntaxException, which
     * is not caught here.
     */
    public static List<UserBean> arrayUserBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic argument available at runtime;
        // passing a plain List.class would make Gson fill the list with maps instead of UserBean
        // objects.
        Type listType = new TypeToken<ArrayList<UserBean>>() {
        }.getType();

        // A new Gson instance is created on each call, so nothing is shared between calls.
        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses an envelope such as {"data":{"nickName":"a"}} with key "data" and returns a bean
     * whose nickName is "a". Unlike the other two factories, this one catches org.json parse
     * failures, prints the stack trace and returns null, so callers must null-check the result.
     */
    public static UserBean objectFromData(String str, String key) {

        try {
            // A JSONException here means the outer text is not a JSON object, including when it is
            // a top-level array.
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when the key is absent, which sends control to the
            // catch and yields null. On Android's org.json, a nested object value is returned as
            // its JSON text, which Gson then parses. A Gson failure on that inner text is not a
            // JSONException and escapes this method.
            return new Gson().fromJson(jsonObject.getString(key), UserBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a caught JSONException; a successful parse returns from inside the
        // try.
        return null;
    }

    /**
     * Expects the input to be a single user object with no envelope. Null or empty input yields
     * null, and malformed JSON throws JsonSyntaxException to the caller.
     */
    public static UserBean objectFromData(String str) {

        // Passing the class is enough here because UserBean is not generic; its list fields still
        // get typed elements from their declared generic types.
        return new Gson().fromJson(str, UserBean.class);
    }

    public String getAccount() {
        return account;
    }

    public long getAccountID() {
        return accountID;
    }

    public String getAccountIDCode() {
        return accountIDCode;
    }

    public String getAccountIDSignature() {
        return accountIDSignature;
    }

    public int getAge() {
        return age;
    }

    public long getAppRegisterDate() {
        return appRegisterDate;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public long getBirthday() {
        return birthday;
    }

    public long getCityID() {
        return cityID;
    }

    public long getCountryID() {
        return countryID;
    }

    public int getCoverStatus() {
        return coverStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDistrictID() {
        return districtID;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public String getIdApp() {
        return idApp;
    }

    public int getIntegral() {
        return integral;
    }

    public String getIp() {
        return ip;
    }

    public int getIsCodeCreate() {
        return isCodeCreate;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public int getIsPayPassword() {
        return isPayPassword;
    }

    public int getIsPayVip() {
        return isPayVip;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getLoginSignature() {
        return loginSignature;
    }

    public long getLoginStamp() {
        return loginStamp;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public String getOldAvatarUrl() {
        return oldAvatarUrl;
    }

    public String getOldCoverUrl() {
        return oldCoverUrl;
    }

    public String getOldNickName() {
        return oldNickName;
    }

    public String getPhone() {
        return phone;
    }

    public long getProvinceID() {
        return provinceID;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public int getSex() {
        return sex;
    }

    public String getShareSign() {
        return shareSign;
    }

    public String getShareSignType() {
        return shareSignType;
    }

    public String getSign() {
        return sign;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public String getSyncSignature() {
        return syncSignature;
    }

    public String getUnionID() {
        return unionID;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * bean. The result is null when the JSON had no vipGroupList key.
     */
    public List<VipGroupInfo> getVipGroupList() {
        return vipGroupList;
    }

    public String getVipRightsID() {
        return vipRightsID;
    }

    public String getVipSignature() {
        return vipSignature;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public int getVipType() {
        return vipType;
    }

    /**
     * Same sharing rule as getVipGroupList: the returned list is the field itself, or null when
     * never filled.
     */
    public List<VipTypeInfoBean> getVipTypeList() {
        return vipTypeList;
    }

    /**
     * Like every setter below, this stores the value as given, with no checks, so null and any
     * numeric value are accepted.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public void setAccountIDCode(String accountIDCode) {
        this.accountIDCode = accountIDCode;
    }

    public void setAccountIDSignature(String accountIDSignature) {
        this.accountIDSignature = accountIDSignature;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppRegisterDate(long appRegisterDate) {
        this.appRegisterDate = appRegisterDate;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public void setCountryID(long countryID) {
        this.countryID = countryID;
    }

    public void setCoverStatus(int coverStatus) {
        this.coverStatus = coverStatus;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDistrictID(long districtID) {
        this.districtID = districtID;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsCodeCreate(int isCodeCreate) {
        this.isCodeCreate = isCodeCreate;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public void setIsPayPassword(int isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public void setIsPayVip(int isPayVip) {
        this.isPayVip = isPayVip;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }

    public void setLoginStamp(long loginStamp) {
        this.loginStamp = loginStamp;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    public void setOldAvatarUrl(String oldAvatarUrl) {
        this.oldAvatarUrl = oldAvatarUrl;
    }

    public void setOldCoverUrl(String oldCoverUrl) {
        this.oldCoverUrl = oldCoverUrl;
    }

    public void setOldNickName(String oldNickName) {
        this.oldNickName = oldNickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceID(long provinceID) {
        this.provinceID = provinceID;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShareSign(String shareSign) {
        this.shareSign = shareSign;
    }

    public void setShareSignType(String shareSignType) {
        this.shareSignType = shareSignType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setSyncSignature(String syncSignature) {
        this.syncSignature = syncSignature;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setVipGroupList(List<VipGroupInfo> vipGroupList) {
        this.vipGroupList = vipGroupList;
    }

    public void setVipRightsID(String vipRightsID) {
        this.vipRightsID = vipRightsID;
    }

    public void setVipSignature(String vipSignature) {
        this.vipSignature = vipSignature;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Same reference-keeping rule as setVipGroupList.
     */
    public void setVipTypeList(List<VipTypeInfoBean> vipTypeList) {
        this.vipTypeList = vipTypeList;
    }

    /**
     * Leaves out oldNickName, oldAvatarUrl and oldCoverUrl; every other field appears.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null'. The two list
        // fields are printed by calling the list's own toString, so their text depends on how the
        // element classes implement toString. Sensitive values such as phone, email and the
        // signature fields appear as plain text.
        return "UserBean{" +
                "account='" + account + '\'' +
                ", accountID=" + accountID +
                ", accountIDCode='" + accountIDCode + '\'' +
                ", accountIDSignature='" + accountIDSignature + '\'' +
                ", loginStamp=" + loginStamp +
                ", loginSignature='" + loginSignature + '\'' +
                ", sign='" + sign + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", birthday=" + birthday +
                ", sex=" + sex +
                ", coverUrl='" + coverUrl + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", loginCode='" + loginCode + '\'' +
                ", isPassword=" + isPassword +
                ", isPayPassword=" + isPayPassword +
                ", countryID=" + countryID +
                ", provinceID=" + provinceID +
                ", cityID=" + cityID +
                ", districtID=" + districtID +
                ", location='" + location + '\'' +
                ", isRegister=" + isRegister +
                ", registerDate=" + registerDate +
                ", vipType=" + vipType +
                ", vipExpiry=" + vipExpiry +
                ", isPayVip=" + isPayVip +
                ", vipStartTime=" + vipStartTime +
                ", vipEndTime=" + vipEndTime +
                ", isSubscribe=" + isSubscribe +
                ", subscribeType=" + subscribeType +
                ", syncSignature='" + syncSignature + '\'' +
                ", vipSignature='" + vipSignature + '\'' +
                ", shareSignType='" + shareSignType + '\'' +
                ", shareSign='" + shareSign + '\'' +
                ", vipRightsID='" + vipRightsID + '\'' +
                ", vipTypeList=" + vipTypeList +
                ", isCodeCreate=" + isCodeCreate +
                ", userCode='" + userCode + '\'' +
                ", unionID='" + unionID + '\'' +
                ", appRegisterDate=" + appRegisterDate +
                ", ip='" + ip + '\'' +
                ", nickNameStatus=" + nickNameStatus +
                ", avatarStatus=" + avatarStatus +
                ", coverStatus=" + coverStatus +
                ", domain='" + domain + '\'' +
                ", idApp='" + idApp + '\'' +
                ", vipGroupList=" + vipGroupList +
                ", integral=" + integral +
                ", birthDate=" + birthDate +
                ", age=" + age +
                ", verifiedStatus=" + verifiedStatus +
                '}';
    }
}
