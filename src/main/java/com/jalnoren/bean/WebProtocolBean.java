/*
 * Groups the values of one web protocol entry in a mutable bean: a type, a target url and title,
 * int flags for external opening, a title bar and a header, a parent-check pair, three public
 * strings, and the whole source url. Every accessor only stores or returns its own field, and
 * nothing is parsed or checked here. The int flags start at 0 and the private strings at null
 * until they are set.
 */
package com.jalnoren.bean;

import androidx.annotation.Keep;

/**
 * The AndroidX Keep annotation stops code shrinking from removing or renaming this class and its
 * members, which matters to any code that reaches these fields by name.
 */
@Keep
public class WebProtocolBean {
    /**
     * type is an unconstrained int; nothing here maps its values, so the meaning of each value
     * rests with whoever sets and reads it.
     */
    private int type;
    //是否外部跳转
    private int external;
    //是否需要标题条0：不需要；1：需要
    private int hasTitle;
    private String url;
    private String title;
    //是否需要header
    private int hasHeader;
    /**
     * Unlike the three public strings below, parentCheckType and parentCheckTitle start as null
     * and stay null unless set.
     */
    private String parentCheckType;
    private String parentCheckTitle;
    /**
     * These three are public and start as empty strings, so they can be read or written directly,
     * bypassing their getters and setters, which act on the same fields. Reading one gives null
     * only if null was assigned.
     */
    public String classify = "";
    public String interfaceName = "";
    public String parameSrcString = "";

    /**
     * Independent of url: setting either one never changes the other, so code that needs both must
     * set both.
     */
    private String originProtocolUrl;//整个url

    public String getOriginProtocolUrl() {
        return originProtocolUrl;
    }

    public void setOriginProtocolUrl(String originProtocolUrl) {
        this.originProtocolUrl = originProtocolUrl;
    }

    public String getParentCheckType() {
        return parentCheckType;
    }

    public void setParentCheckType(String parentCheckType) {
        this.parentCheckType = parentCheckType;
    }

    public String getParentCheckTitle() {
        return parentCheckTitle;
    }

    public void setParentCheckTitle(String parentCheckTitle) {
        this.parentCheckTitle = parentCheckTitle;
    }

    public int getHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(int hasHeader) {
        this.hasHeader = hasHeader;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExternal() {
        return external;
    }

    public void setExternal(int external) {
        this.external = external;
    }

    public int getHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(int hasTitle) {
        this.hasTitle = hasTitle;
    }

    public String getUrl() {
        return url;
    }



    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getParameSrcString() {
        return parameSrcString;
    }

    public void setParameSrcString(String parameSrcString) {
        this.parameSrcString = parameSrcString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
