/*
 * Develop-kit flag read from the "PreviewMode" key in the constructor, so later changes to storage
 * are not seen.
 */
package com.jalnoren.color.utils.developkit.bean;

/**
 * Description：默认false
 *  预览模式开关；false关；true开；
 */
public class DevelopKitPreviewMode extends BaseBean<Boolean> {
    public DevelopKitPreviewMode() {
        super("PreviewMode", Boolean.FALSE);
    }

    public final Object getValue() {
        return value;
    }
}
