/*
 * Hosts the Cocos2d-x GL surface inside the engine view. onCreate builds the surface once through
 * FixCocos2dxHelper and adds it at full size, onResume and onPause forward to it, and onDestroy
 * removes it. The surface field is the only state, so getGameSurfaceView returns null before
 * onCreate and after onDestroy.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.baseservice.engine.FixCocos2dxHelper;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The Cocos2d-x engine's view for the game screen: it holds the engine's GL surface (made on create) and passes the
 * screen's pause and resume on to it. Engine type 1.
 */
public class Cocos2dxContentView extends BaseEngineView {
    private Cocos2dxGLSurfaceView surfaceView;

    public Cocos2dxContentView(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // The null check stops a repeated onCreate from adding a second surface.
        if (surfaceView == null) {
            surfaceView = FixCocos2dxHelper.createSurfaceView(activity);
            addView(surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (surfaceView != null) {
            surfaceView.onResume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        // A pause that comes after destroy finds no surface and does nothing.
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        onDestroy(activity, false);
    }

    @Override
    public void onDestroy(Activity activity, boolean clearContentView) {
        // Both destroy overloads end here, whatever clearContentView is; nulling the field lets a
        // later onCreate build a fresh surface.
        removeAllViews();
        surfaceView = null;
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        return surfaceView;
    }

    @Override
    public int getEngineType() {
        return 1;
    }
}
