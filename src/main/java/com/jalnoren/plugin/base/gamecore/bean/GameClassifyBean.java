/*
 * Holds one category of games and videos as read from JSON by Gson, with its own item list, image
 * addresses and style data. Null-safe getters for style data create missing objects on first call
 * and store them, so later calls return the same instances. Setting the item list copies entries
 * into a list this object owns.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalnoren.plugin.base.bean.WorldPageFieldDataBean;
import com.jalnoren.plugin.base.bean.WorldStyleFieldDataBean;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.engine.bean.StyleBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：分类 Bean
 */
@Keep
public class GameClassifyBean {

    public String id;
    /**
     * Filled from the JSON key "type_id"; the Java name differs from the wire name.
     */
    @SerializedName("type_id")
    private String typeId;
    /**
     * 分类英文名称
     */
    private String type;
    private String name;
    private String areaName;
    /**
     * Read from the JSON key "course_img" and exposed through getCourseImg/setCourseImg rather
     * than a themeImg accessor.
     */
    @SerializedName("course_img")
    private String themeImg;
    /**
     * Read from "new_course_img" and exposed through getCourseImg_Gif/setCourseImg_Gif.
     */
    @SerializedName("new_course_img")
    private String themeImg_Gif;
    /**
     * A copy-on-write list, so readers can iterate while another thread replaces the contents
     * through setContent without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<GameAndVideoBean> content;

    /**
     * 样式数据
     */
    private StyleBean<WorldStyleFieldDataBean> styleBean;

    /**
     * 页面字段数据
     */
    private WorldPageFieldDataBean pageFieldDataBean;

    public String getAreaName() {
        return areaName;
    }

    public CopyOnWriteArrayList<GameAndVideoBean> getContent() {
        // Can return null when neither deserialization nor setContent has filled the list.
        return content;
    }

    /**
     * 获取主题图片地址
     */
    public String getCourseImg() {
        return themeImg;
    }

    public String getCourseImg_Gif() {
        return themeImg_Gif;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 对未设置默认值的数据进行初始化，防止使用时产生 NPE
     */
    @NonNull
    public StyleBean<WorldStyleFieldDataBean> getStyleBean() {
        // Lazily creates and keeps an empty StyleBean, so callers can chain calls without a null
        // check and later writes land on the stored instance.
        if (styleBean == null) {
            styleBean = new StyleBean<>();
        }
        return styleBean;
    }

    /**
     * 防止使用时产生 NPE
     */
    @NonNull
    public WorldStyleFieldDataBean getStyleFieldDataBean() {
        StyleBean<WorldStyleFieldDataBean> styleFieldDataBeanStyleBean = getStyleBean();
        // Goes through getStyleBean first, so both levels exist after this call.
        WorldStyleFieldDataBean fieldDataBean = styleFieldDataBeanStyleBean.getFieldData();
        if (fieldDataBean == null) {
            fieldDataBean = new WorldStyleFieldDataBean();
            // Stores the new object back into the StyleBean so later reads see the same instance,
            // not a fresh default each time.
            styleFieldDataBeanStyleBean.setFieldData(fieldDataBean);
        }
        return fieldDataBean;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setContent(List<GameAndVideoBean> content) {
        // Makes sure the list exists even when the argument is null, so getContent is non-null
        // after any call to this setter.
        if (this.content == null) {
            this.content = new CopyOnWriteArrayList<>();
        }
        if (content == null) {
            // A null argument leaves the current items untouched; for example [a, b] stays [a, b]
            // after setContent(null), while setContent(empty list) empties it.
            return;
        }
        if (!this.content.isEmpty()) {
            this.content.clear();
        }
        // Copies the entries into the owned list, so later changes to the caller's list do not
        // show here; [a, b] followed by setContent([c]) gives [c].
        this.content.addAll(content);
    }

    public void setCourseImg(String courseImg) {
        this.themeImg = courseImg;
    }

    public void setCourseImg_Gif(String themeImg_Gif) {
        this.themeImg_Gif = themeImg_Gif;
    }

    public void setId(String id) {
        this.id = id;

    }

    public void setName(String name) {
        this.name = name;

    }

    public void setStyleBean(StyleBean<WorldStyleFieldDataBean> styleBean) {
        this.styleBean = styleBean;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Source-only int constants 0 to 3 for choosing how a header is shown, so only a lint check
     * uses it and nothing remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HeaderShow {
        int None = 0;
        int Text = 1;
        int Image = 2;
        int TextAndImage = 3;
    }
}
