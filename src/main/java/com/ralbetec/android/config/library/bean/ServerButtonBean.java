/*
 * Describes one server-controlled dialog button: its order, an action code with two string
 * arguments, a show flag, a title and a note. Instances are Serializable and compare by sortIndex,
 * so a list of them can be sorted into display order with Collections.sort.
 */
package com.ralbetec.android.config.library.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

import constants.DialogAction;

/**
 * 服务端控制弹窗按钮Bean
 */
public class ServerButtonBean implements Serializable, Comparable<ServerButtonBean> {
    /**
     * 按钮顺序
     */
    private int sortIndex;
    /**
     * 动作代码
     */
    @DialogAction.DialogActionDef
    private String actionCode;
    /**
     * arg1 动作参数一
     */
    private String arg1;
    /**
     * arg2 动作参数二
     */
    private String arg2;
    /**
     * 是否可显示
     */
    private int isShow;
    /**
     * 按钮标题
     */
    private String buttonTitle;
    /**
     * 动作说明备注
     */
    private String actionDes;

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(@DialogAction.DialogActionDef String actionCode) {
        this.actionCode = actionCode;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getActionDes() {
        return actionDes;
    }

    public void setActionDes(String actionDes) {
        this.actionDes = actionDes;
    }

    /**
     * Orders ascending by sortIndex through subtraction: a button with index 1 against one with
     * index 3 gives 1 - 3 = -2, so the index-1 button sorts first. Equal indexes give 0.
     */
    @Override
    public int compareTo(@NonNull ServerButtonBean serverButtonBean) {
        return getSortIndex() - serverButtonBean.getSortIndex();
    }
}
