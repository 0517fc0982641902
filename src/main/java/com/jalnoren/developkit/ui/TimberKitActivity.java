/*
 * Screen whose only job is to apply the log switch. It sets a translucent window and inflates its
 * layout, then in initData passes the LogSwitchChecker result to the debug tree and the route
 * handler and closes at once.
 */
package com.jalnoren.developkit.ui;

import android.graphics.PixelFormat;
import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.utils.log.TimberDebugTree;

import com.jalnoren.bbmodule.system.route.routetable.BaseRouteHandler;

/**
 * Description：Timber控制页
 */
public class TimberKitActivity extends BaseAppActivity implements View.OnClickListener {


    @Override
    protected View initContentView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return View.inflate(this, R.layout.dk_activity_develop_kit, null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData runs first so base setup is done before the switches are set. finish then
        // closes the screen, so each launch simply re-applies the file check.
        TimberDebugTree.setLoggable(LogSwitchChecker.isLogEnabled());
        BaseRouteHandler.setLogEnabled(LogSwitchChecker.isLogEnabled());
        finish();
    }

}
