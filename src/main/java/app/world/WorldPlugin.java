/*
 * Routed provider for the world module, offering navigation to the main and age screens, rating
 * prompts, launch analytics, game opening and subscription popups. Most members pass the call on
 * to a helper or start an activity from the activity they are given, or from ActivityManager's
 * current one when it is still alive. showVipExpired is the only stateful path: it keeps one
 * expired-VIP dialog in a field until that dialog is dismissed, and it shows it only after three
 * gates pass. init and release pair with the shared ProviderHooks.
 */
package app.world;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;
import com.jalnoren.plugins.interfaces.IWorld;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.world.activity.Main;
import com.ralbetec.jalnoren.world.activity.SetAgeActivity;
import com.ralbetec.jalnoren.world.activity.WorldMainActivity;
import com.ralbetec.jalnoren.world.impl.KidsGameUpdateImpl;
import com.ralbetec.jalnoren.world.util.GameOpenHelper;
import com.ralbetec.jalnoren.world.util.WorldRateUtil;
import com.ralbetec.jalnoren.world.view.WorldGameStartView;
import com.ralbetec.jalnoren.world.view.WorldVipExpiredDialog;
import com.ralbetec.jalnoren.world.view.popup.SubscribeInfoPopup;

import app.routing.ProviderHooks;

import java.util.Locale;

import jonathanfinerty.once.KidsOnce;
import jonathanfinerty.once.Once;

@Route(path = "/Plugin_World/World")
public class WorldPlugin implements IWorld {

    @Override
    public boolean isMainActivityOnForeground() {
        Activity curActivity = ActivityManager.getDefault().getMainActivity();
        // instanceof is false for null, so a missing main activity, or one that is not a
        // WorldMainActivity, counts as not in the foreground.
        if (curActivity instanceof WorldMainActivity) {
            return ((WorldMainActivity) curActivity).isActivityForeground();
        }
        return false;
    }

    @Override
    public void permissionAgreeInit() {
        // Launch reports go out only from the main process, so other processes of the app send no
        // duplicates.
        if (BBHelper.isMainProcess()) {
            // 启动地区上报
            new AiolosPoint(AiolosEvent.APP_LAUNCH_REGION)
                    .addParam1(Locale.getDefault().getCountry())
                    .addParam2(UIUtil.getLanguage())
                    .report();

            // 新增用户启动上报
            AioNewUserPoint.appLunchNewUser();
        }
    }

    @Override
    public void showRate(String from) {
        Activity curAct = ActivityManager.getDefault().getCurAct();
        if (curAct != null && !curAct.isFinishing() && !curAct.isDestroyed()) {
            WorldRateUtil.show(curAct, null, from);
        }
    }

    /**
     * Cached expired-VIP dialog; it is reset to null on dismiss so the next show builds a new one
     * on the activity current at that time.
     */
    private WorldVipExpiredDialog vipExpiredDialog;

    @Override
    public void showVipExpired() {
        if (!AppGlobal.commonConfig.expireTipsSwitch) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "【过期】配置弹窗关闭，不弹");
            return;
        }

        // The "world.vip.expire" flag has to be marked done somewhere else before this passes, and
        // it is cleared after each show, so one marking allows at most one display.
        if (!Once.beenDone("world.vip.expire")) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "【过期】状态未从VIP变为非VIP，不弹");
            return;
        }

        // Waits until "world.main.started" has been recorded, so the dialog cannot interrupt the
        // first main-screen flow.
        if (!KidsOnce.beenDone("world.main.started")) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "【过期】首页流程未结束，不弹");
            return;
        }

        // A dialog that has not been dismissed is reused and shown again rather than rebuilt.
        if (vipExpiredDialog == null) {
            Activity curAct = ActivityManager.getDefault().getCurAct();
            if (curAct != null && !curAct.isFinishing() && !curAct.isDestroyed()) {
                vipExpiredDialog = new WorldVipExpiredDialog(curAct);
                vipExpiredDialog.setOnDismissListener(this::onExpiredDialogDismiss);
            }
        }

        // Remains null when no live activity was found, and then the expire flag is left set for a
        // later call.
        if (vipExpiredDialog != null) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "【过期】显示弹窗");
            vipExpiredDialog.show();
            Once.clearDone("world.vip.expire");
        }
    }

    private void onExpiredDialogDismiss(DialogInterface dialog) {
        vipExpiredDialog = null;
    }

    @Override
    public boolean toMain(Activity mCurAct) {
        if (mCurAct == null) {
            return false;
        }

        Intent intent = new Intent(mCurAct, Main.class);
        UIUtil.startActivity(mCurAct, intent);
        // Passing 0 and 0 turns off the enter and exit transition animation for the switch to
        // Main.
        mCurAct.overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void toSetAge(Activity mCurAct) {
        if (mCurAct == null) {
            return;
        }

        Intent intent = new Intent(mCurAct, SetAgeActivity.class);
        UIUtil.startActivity(mCurAct, intent);
    }

    @Override
    public boolean checkAndShowRate(Activity mCurActivity, int status) {
        // The status value is passed through unchanged to WorldRateUtil, which decides whether to
        // show the prompt.
        return WorldRateUtil.checkAndShowRate(mCurActivity, status);
    }

    @Override
    public IGameUpdateLifecycle getGameUpdate() {
        // Each call returns a new instance; nothing is cached.
        return new KidsGameUpdateImpl();
    }

    @Override
    public IWorldGameStartLifecycle getStartAnimView() {
        // The view is built on the module-wide context from BBModuleManager, not on an activity.
        return new WorldGameStartView(BBModuleManager.getContext());
    }

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public void openGame(@NonNull GameOpenParam param) {
        GameOpenHelper.getInstance().openGame(param);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    @Override
    public void showVipPopup() {
        // The popup is built on whatever activity getCurAct returns at the moment of the call.
        new SubscribeInfoPopup(ActivityManager.getDefault().getCurAct()).show();
    }
}
