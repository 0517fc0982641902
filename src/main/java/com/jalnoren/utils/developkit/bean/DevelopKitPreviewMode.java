package com.jalnoren.utils.developkit.bean;

/** Develop-kit switch "PreviewMode" (test builds only); off until set. */
public class DevelopKitPreviewMode extends BaseBean<Boolean> {

    public DevelopKitPreviewMode() {
        super("PreviewMode", false);
    }

    @Override
    void onDataChanged(Boolean aBoolean) {

    }
}
