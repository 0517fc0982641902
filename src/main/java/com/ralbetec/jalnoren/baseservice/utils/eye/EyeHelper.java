/*
 * Keeps one app-wide on/off flag for an eye-protection overlay. The flag is read once from
 * KidsSpUtil when the singleton is built, and setEnable writes it back. attach and attachToView
 * add a full-size EyeView, tagged R.id.eye_view, over an Activity's content or inside a given
 * ViewGroup, but only while the flag is on. detach removes that view only while the flag is off,
 * and check picks whichever applies. Activities implementing IPageIdentify.IPageLogin are skipped
 * by attach and detach. Changing the flag updates no existing view, so callers must run check
 * again afterwards.
 */
package com.ralbetec.jalnoren.baseservice.utils.eye;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalnoren.R;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;

/**
 * <des>护眼模式辅助类
 */
public class EyeHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile EyeHelper instance;

    private boolean eyeProtectEnabled;

    private EyeHelper() {
        eyeProtectEnabled = (boolean) KidsSpUtil.get(SpKey.EyeProtect);
    }

    public static EyeHelper getInstance() {
        if (instance == null) {
            synchronized (EyeHelper.class) {
                if (instance == null) {
                    instance = new EyeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 添加护眼模式视图
     */
    public void attach(Activity mActivity) {
        if (!eyeProtectEnabled) {
            return;
        }
        if (isNotLoginPage(mActivity)) {
            // Looking the overlay up by id keeps repeated attach calls from stacking a second
            // overlay. When one already exists it is brought to the front instead, so it stays
            // above views added since.
            if (mActivity.findViewById(R.id.eye_view) == null) {
                EyeView mEyeView = new EyeView(mActivity);
                mEyeView.setId(R.id.eye_view);
                mActivity.addContentView(mEyeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                mActivity.findViewById(R.id.eye_view).bringToFront();
            }
        }
    }

    /**
     * 添加护眼模式视图
     */
    public void attachToView(ViewGroup viewGroup) {
        // A radius of 0 gives a plain rectangle, because the two-argument overload applies a
        // radius only when it is above 0.
        attachToView(viewGroup, 0);
    }

    /**
     * 检查更新布局
     */
    public void check(Activity mActivity) {
        if (eyeProtectEnabled) {
            attach(mActivity);
        } else {
            detach(mActivity);
        }
    }

    /**
     * 移除护眼模式视图
     */
    public void detach(Activity mActivity) {
        // The guard is the reverse of attach's: removal happens only while the flag is off, so
        // detach after setEnable(true) leaves the overlay in place.
        if (eyeProtectEnabled) {
            return;
        }
        if (isNotLoginPage(mActivity)) {
            EyeView view = mActivity.findViewById(R.id.eye_view);
            if (null != view) {
                // The view is removed through its parent, and only when it is still attached to
                // one.
                ViewParent parent = view.getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        }
    }

    /**
     * 设置是否可用
     */
    public void setEnable(boolean eye) {
        this.eyeProtectEnabled = eye;
        // The flag is both kept in memory and persisted, so a new instance built after a restart
        // starts from this value.
        KidsSpUtil.set(SpKey.EyeProtect, eye);
    }

    /**
     * 添加护眼模式视图
     */
    public void attachToView(ViewGroup viewGroup, float radius) {
        if (!eyeProtectEnabled) {
            return;
        }
        if (viewGroup != null) {
            // Unlike attach, an overlay already in this group is left where it is and not brought
            // to the front.
            if (viewGroup.findViewById(R.id.eye_view) == null) {
                EyeView mEyeView = new EyeView(viewGroup.getContext());
                mEyeView.setId(R.id.eye_view);
                if (radius > 0) {
                    mEyeView.setRadius(radius);
                }
                viewGroup.addView(mEyeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * 是否不是登录页
     */
    private boolean isNotLoginPage(Activity mActivity) {
        return !(mActivity instanceof IPageIdentify.IPageLogin);
    }

    public boolean isEnable() {
        return eyeProtectEnabled;
    }
}
