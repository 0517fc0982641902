/*
 * Mutable record of one reading session's measures: read time, scroll count, page number, state,
 * page seconds and exit seconds, with getters, setters and a clone. A new entry starts with every
 * int at 0 and both Strings null, so a 0 cannot be told apart from a value that was never set.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class UserReadEntry implements Cloneable {
    /**
     * The read time is kept as a String while PageSecond and ExitSecond are ints, so callers must
     * format or parse it themselves.
     */
    private String ReadSecond;//阅读时长
    private int ScrollCount;//滚动次数
    private int PageNo;
    private String State;
    private int PageSecond;
    private int ExitSecond;//退出时长
    public UserReadEntry() {
    }

    @Override
    public Object clone() {
        try {
            // Every field is an int or an immutable String, so the shallow copy from super.clone
            // does not share anything mutable with the original. The null return is reached only
            // if clone throws CloneNotSupportedException.
            return (UserReadEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getExitSecond() {
        return ExitSecond;
    }

    public int getPageNo() {
        return PageNo;
    }

    public int getPageSecond() {
        return PageSecond;
    }

    public String getReadSecond() {
        return ReadSecond;
    }

    public int getScrollCount() {
        return ScrollCount;
    }

    public String getState() {
        return State;
    }

    public void setExitSecond(int exitSecond) {
        ExitSecond = exitSecond;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSecond(int pageSecond) {
        PageSecond = pageSecond;
    }

    public void setReadSecond(String readSecond) {
        ReadSecond = readSecond;
    }

    public void setScrollCount(int scrollCount) {
        ScrollCount = scrollCount;
    }

    public void setState(String state) {
        State = state;
    }

    @Override
    public String toString() {
        return "UserReadEntry{" +
                "ReadSecond='" + ReadSecond + '\'' +
                ", ScrollCount=" + ScrollCount +
                ", PageNo=" + PageNo +
                ", State='" + State + '\'' +
                ", PageSecond=" + PageSecond +
                ", ExitSecond=" + ExitSecond +
                '}';
    }
}
