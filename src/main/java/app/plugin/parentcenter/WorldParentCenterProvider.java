/*
 * Exposes the world parent-center plugin through an ARouter route as an IParentCenter provider.
 * Both show methods go through startParentCenter, which returns early when ApkUtil.clickLock
 * reports the current time as locked. Otherwise it stores that time in AppUtil and starts
 * WorldParentCenterActivity with a "Login" extra saying whether login mode was asked for. release
 * and permissionAgreeInit hand this instance to ProviderHooks, and showInsertPicture shows a
 * dialog for an indexed picture bean on the current activity.
 */
package app.plugin.parentcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.plugin.worldparentcenter.insertactivity.InsertPictureBean;
import com.jalnoren.plugin.worldparentcenter.insertactivity.InsertPictureHelper;
import com.jalnoren.plugin.worldparentcenter.insertactivity.InsertPictureManager;
import com.jalnoren.plugin.worldparentcenter.ui.activity.WorldParentCenterActivity;
import com.jalnoren.plugin.base.plugins.interfaces.IParentCenter;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.android.base.BBModuleManager;

import app.routing.ProviderHooks;

@Route(path = "/Plugin_WorldParentCenter/WorldParentCenter")
public class WorldParentCenterProvider implements IParentCenter, IARouteBaseProvider {

    private void startParentCenter(boolean isLogin) {
        long currentTime = System.currentTimeMillis();
        if (ApkUtil.clickLock(currentTime)) {
            return;
        }
        AppUtil.getDefault().setLastTime(currentTime);
        Intent intent = new Intent(BBModuleManager.getContext(), WorldParentCenterActivity.class);
        // The intent is built on the module-wide Context rather than an Activity, and Android
        // requires NEW_TASK for starts outside an Activity; CLEAR_TOP removes activities above an
        // existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Login", isLogin);
        UIUtil.startActivity(intent, 8404);
    }

    /**
     * No setup is needed here; the given context is ignored.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void showParentCenter() {
        startParentCenter(false);
    }

    @Override
    public void showParentCenterLogin() {
        startParentCenter(true);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public boolean showInsertPicture(int index) {
        InsertPictureBean bean = InsertPictureManager.getInstance().getPictureBean(index);
        if (bean != null) {
            Activity activity = ActivityManager.getDefault().getCurAct();
            // A finishing or destroyed activity cannot host a dialog, so such cases fall through
            // without showing anything.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return InsertPictureHelper.showWelfareDialog(activity, bean);
            }
        }
        // false covers three cases: no bean for the index, no current activity, or an activity
        // that is finishing or destroyed.
        return false;
    }

}
