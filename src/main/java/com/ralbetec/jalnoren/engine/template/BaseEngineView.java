/*
 * Base layout for engine views that gives every IEngineView lifecycle hook an empty default. The
 * exceptions are onCreate, onStart and onResume, which each register the "BBGameProcess"
 * process-name tag with IPCHelper. Subclasses must supply getEngineType and override only the
 * hooks they need. The orientation flag is only stored here: setScreenOrientation writes it and
 * isPort reads it back.
 */
package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ipc.IPCHelper;

/**
 * 引擎视图基类
 *
 */
public abstract class BaseEngineView extends RelativeLayout implements IEngineView {

    /**
     * Stays false until setScreenOrientation is called, since boolean fields default to false.
     */
    private boolean isPort;

    /**
     * The constructors chain down to the three-argument one with null attributes and style 0, so
     * only that one calls super.
     */
    public BaseEngineView(Context context) {
        this(context, null);
    }

    public BaseEngineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onCreate(Activity activity) {
        IPCHelper.registerProcessNameTag("BBGameProcess");
    }

    @Override
    public void onStart(Activity activity) {
        // The same tag is registered again here and in onResume, so it is set each time any of
        // these three callbacks runs.
        IPCHelper.registerProcessNameTag("BBGameProcess");
    }

    @Override
    public void onResume(Activity activity) {
        IPCHelper.registerProcessNameTag("BBGameProcess");
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void release(){

    }

    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {

    }



    public void setScreenSize(int width, int height) {
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }



    /**
     * 获取引擎视图类型
     */
    public abstract int getEngineType();

    public boolean isPort() {
        return isPort;
    }

    public void setScreenOrientation(boolean isPort) {
        this.isPort = isPort;
    }
}
