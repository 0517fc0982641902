/*
 * Develop-kit flag read from the "DomainStaging" key in the constructor, so later changes to
 * storage are not seen.
 */
package com.jalnoren.color.utils.developkit.bean;

/**
 * Description：默认false
 *  true-测试环境；false-正式环境；
 */
public class DevelopKitDomainStaging extends BaseBean<Boolean> {
    public DevelopKitDomainStaging() {
        super("DomainStaging", Boolean.FALSE);
    }

    public final Object getValue() {
        return value;
    }
}
