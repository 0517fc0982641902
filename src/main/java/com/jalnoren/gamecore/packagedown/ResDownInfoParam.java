/*
 * Parameter object for a resource download request, built only through the nested Builder. The
 * builder takes either one resource or a list, and the constructor merges them into one list with
 * the single resource first. create() rejects a result that has no first resource. The callback is
 * held weakly, so this object does not keep it alive.
 */
package com.jalnoren.gamecore.packagedown;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.packagedown.ResDownUtil.SubPackageUrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源下载参数
 */
public class ResDownInfoParam {

    /**
     * Never null. A single resource from the builder goes at index 0, followed by any list
     * entries.
     */
    private final List<GameAndVideoBean> resBeanList = new ArrayList<>();
    private final int worldModelType;
    private final String moduleId;
    private final boolean openNotice;
    private WeakReference<SubPackageUrlCallback> callback;
    private String clickPosition;

    protected ResDownInfoParam(Builder builder) {
        // Both builder fields are read, though each Builder constructor sets only one of them.
        if (builder.resBean != null) {
            resBeanList.add(builder.resBean);
        }
        if (builder.resBeanList != null) {
            resBeanList.addAll(builder.resBeanList);
        }
        moduleId = builder.moduleId;
        worldModelType = builder.worldModelType;
        openNotice = builder.openNotice;
        setCallback(builder.callback);
        clickPosition = builder.clickPosition;
    }

    /**
     * Returns the single resource when one was given, otherwise the first list element, and null
     * for an empty list.
     */
    public GameAndVideoBean getResBean() {
        if (resBeanList == null || resBeanList.size() == 0) {
            return null;
        }
        return resBeanList.get(0);
    }

    /**
     * May return null once the referent has been garbage-collected, or after setCallback(null),
     * since that wraps null in a new reference.
     */
    public SubPackageUrlCallback getCallback() {
        return callback == null ? null : callback.get();
    }

    public void setCallback(SubPackageUrlCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public String getClickPosition() {
        return clickPosition;
    }

    public String getModuleId() {
        return moduleId;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it also show up in
     * getResBean.
     */
    public List<GameAndVideoBean> getResBeanList() {
        return resBeanList;
    }

    public int getWorldModelType() {
        return worldModelType;
    }

    public boolean isOpenNotice() {
        return openNotice;
    }

    public static class Builder {

        private GameAndVideoBean resBean;
        private List<GameAndVideoBean> resBeanList;
        private final String moduleId;
        private final int worldModelType;
        /**
         * 是否开启提醒消息
         */
        private boolean openNotice = true;
        private SubPackageUrlCallback callback;
        private String clickPosition;

        /**
         * 游戏下载
         *
         * @param resBean        资源
         * @param moduleId       moduleId
         * @param worldModelType 模块类型
         */
        public Builder(GameAndVideoBean resBean, String moduleId, int worldModelType) {
            this.resBean = resBean;
            this.moduleId = moduleId;
            this.worldModelType = worldModelType;
        }

        /**
         * 批量下载
         *
         * @param resBeanList    资源列表
         * @param moduleId       moduleId
         * @param worldModelType 模块类型
         */
        public Builder(List<GameAndVideoBean> resBeanList, String moduleId, int worldModelType) {
            this.resBeanList = resBeanList;
            this.moduleId = moduleId;
            this.worldModelType = worldModelType;
        }

        public Builder setSubPackageUrlCallback(SubPackageUrlCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOpenNotice(boolean openNotice) {
            this.openNotice = openNotice;
            return this;
        }

        public Builder setClickPosition(String clickPosition) {
            this.clickPosition = clickPosition;
            return this;
        }

        /**
         * Throws IllegalStateException when no resource was given, e.g. a null single resource or
         * a null or empty list, so every created param has a non-null getResBean().
         */
        public ResDownInfoParam create() {
            ResDownInfoParam resDownInfoParam = new ResDownInfoParam(this);
            if (resDownInfoParam.getResBean() == null) {
                throw new IllegalStateException("resBean参数null");
            }
            return resDownInfoParam;
        }
    }
}
