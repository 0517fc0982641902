/*
 * Plain serializable data holder for a course summary: three integer counters plus a nested
 * UserInfo carrying the user's profile and baby fields. Each field has a matching getter and
 * setter, none of which validates or transforms values, so whatever is set, including null
 * strings, is returned unchanged.
 */
package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

public class CourseUserBean implements Serializable {

    /**
     * Null until setUserInfo is called; getUserInfo hands back this same object, so changes made
     * through it show up here.
     */
    private UserInfo userInfo;
    /**
     * Unset int fields read as 0, so a zero count cannot be told apart from one that was never
     * set.
     */
    private int courseCount;
    private int wordCount;
    private int defaultPackageID;

    public int getCourseCount() {
        return courseCount;
    }

    public int getDefaultPackageID() {
        return defaultPackageID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setDefaultPackageID(int defaultPackageID) {
        this.defaultPackageID = defaultPackageID;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Implements Serializable itself because Java serialization of a CourseUserBean with a
     * non-null userInfo would otherwise fail with NotSerializableException.
     */
    public static class UserInfo implements Serializable {

        private long userID;
        private String nickName;
        private int sex;
        private String phone;
        private int star;
        private int gold;
        private int loginDay;
        private long regDate;
        /**
         * Stored as an int, not a boolean, so getIsOnlyYear returns the raw number and callers
         * decide how to read it.
         */
        private int isOnlyYear;
        private String avatarUrl;
        private String babyNickName;
        private String babyAvatarUrl;
        private int babySex;
        /**
         * Dates here are plain long values; this class attaches no unit or time zone to them.
         */
        private long babyBirthday;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBabyAvatarUrl() {
            return babyAvatarUrl;
        }

        public long getBabyBirthday() {
            return babyBirthday;
        }

        public String getBabyNickName() {
            return babyNickName;
        }

        public int getBabySex() {
            return babySex;
        }

        public int getGold() {
            return gold;
        }

        public int getIsOnlyYear() {
            return isOnlyYear;
        }

        public int getLoginDay() {
            return loginDay;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public long getRegDate() {
            return regDate;
        }

        public int getSex() {
            return sex;
        }

        public int getStar() {
            return star;
        }

        public long getUserID() {
            return userID;
        }

        /**
         * Setters assign the argument directly, so passing null clears a string field.
         */
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBabyAvatarUrl(String babyAvatarUrl) {
            this.babyAvatarUrl = babyAvatarUrl;
        }

        public void setBabyBirthday(long babyBirthday) {
            this.babyBirthday = babyBirthday;
        }

        public void setBabyNickName(String babyNickName) {
            this.babyNickName = babyNickName;
        }

        public void setBabySex(int babySex) {
            this.babySex = babySex;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setIsOnlyYear(int isOnlyYear) {
            this.isOnlyYear = isOnlyYear;
        }

        public void setLoginDay(int loginDay) {
            this.loginDay = loginDay;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegDate(long regDate) {
            this.regDate = regDate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStar(int star) {
            this.star = star;
        }

        /**
         * userID is a long, so values beyond the int range survive a set and get unchanged.
         */
        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}
