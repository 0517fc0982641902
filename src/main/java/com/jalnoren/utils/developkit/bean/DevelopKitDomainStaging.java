package com.jalnoren.utils.developkit.bean;

/** Develop-kit switch "DomainStaging" (test builds only); off until set. */
public class DevelopKitDomainStaging extends BaseBean<Boolean> {

    public DevelopKitDomainStaging() {
        super("DomainStaging", false);
    }

    @Override
    void onDataChanged(Boolean aBoolean) {

    }
}
