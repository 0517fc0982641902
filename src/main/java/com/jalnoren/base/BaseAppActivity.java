package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * Base of the app's screens. onCreate sets the view initContentView() builds (none when it gives
 * null, for screens that set their own), then runs initView, initData, initListener and load in
 * that order.
 */
public class BaseAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = initContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        initView();
        initData();
        initListener();
        load();
    }

    /** The screen's content view, or null when the screen sets its own. */
    protected View initContentView() {
        return null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void load() {
    }
}
