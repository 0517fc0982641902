/*
 * Opens the Google subscription screen and reacts to purchase results as a routed plugin. init
 * registers onPurchaseEvent for GooglePayPurchaseResultEvent on KidsRxBus, so purchase results are
 * handled only after init has run. toRewardActivity and toSubscribeActivity both record the source
 * and game ident in AioSubscribePoint and then start SubscribeActivity with request code 21001. A
 * successful purchase event that asks for notification shows a success popup on the current
 * activity, if that activity is still alive.
 */
package sydetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean;
import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.plugin.sydetix.view.SubscribeSuccessGuidePopup;
import com.jalnoren.plugin.sydetix.view.SubscribeSuccessPopup;
import com.jalnoren.plugins.interfaces.ISubscribe;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;

import app.routing.ProviderHooks;
import app.alrorel.VipPictureFinder;

/**
 * 功能：谷歌订阅
 */
@Route(path = "/Plugin_SydeTix/Subscribe")
public class SubscribePlugin implements ISubscribe, IARouteBaseProvider {

    @Override
    public void init(Context app) {
        KidsRxBus.register(this, GooglePayPurchaseResultEvent.class, this::onPurchaseEvent);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean toRewardActivity(Activity act, BaseGameInfo gameInfo, String from) {
        // Returns false and starts nothing when the activity or game info is missing, when the
        // game is already VIP, or when rewards are off for its ident.
        if (act == null) {
            return false;
        }
        if (gameInfo == null) {
            return false;
        }
        if (gameInfo.isVip()) {
            return false;
        }
        if (!GameRewardUtil.isRewardEnable(gameInfo.getIdent())) {
            return false;
        }

        // The start is handed to KidsThreadUtil under a task name. The method returns true once it
        // is queued, before the activity actually opens.
        KidsThreadUtil.executeMore(() -> startSubscribeActivity(from, gameInfo, act), "PluginSydeTix#gotoRewardDetailForResult");
        return true;
    }

    private static void startSubscribeActivity(String from, BaseGameInfo gameInfo, Activity act) {
        // A null or empty source falls back to a fixed locked-subpackage label.
        AioSubscribePoint.setFrom(TextUtils.isEmpty(from) ? "点击锁定子包" : from);
        AioSubscribePoint.setFromID(gameInfo.getIdent());
        Intent intent = new Intent();
        intent.setClass(act, SubscribeActivity.class);
        // This UIUtil overload takes no activity. The act argument is used only as the Intent's
        // context.
        UIUtil.startActivity(intent, 21001);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void toSubscribeActivity(Activity act, String from, String gameIdent) {
        if (act == null) {
            return;
        }
        // The source is stored as given here, without the fallback label used by
        // startSubscribeActivity.
        AioSubscribePoint.setFrom(from);
        AioSubscribePoint.setFromID(gameIdent);
        Intent intent = new Intent();
        intent.setClass(act, SubscribeActivity.class);
        // The close-reward extra is only ever set to true. A VIP game ident with any source sets
        // it, and so does an empty ident with the locked-video source.
        if (!TextUtils.isEmpty(gameIdent)) {
            BaseGameInfo gameInfo = WorldDataManager.getInstance().getGameInfo(gameIdent);
            if (gameInfo != null && gameInfo.isVip()) {
                intent.putExtra("extras_key_close_reward", true);
            }
        }
        if (TextUtils.equals("点击锁定视频", from)) {
            intent.putExtra("extras_key_close_reward", true);
        }
        UIUtil.startActivity(act, intent, 21001);
    }

    private void onPurchaseEvent(GooglePayPurchaseResultEvent event) throws Exception {
        // Events whose isNotify is false are dropped without any analytics or popup.
        if (!event.isNotify()) {
            return;
        }
        // Any action other than Success passes false, and handlePurchaseResult then does nothing.
        handlePurchaseResult(event.getAction() == GooglePayPurchaseResultEvent.Action.Success, event.getPurchaseBean());
    }

    private void handlePurchaseResult(boolean success, GooglePurchaseBean bestBean) {
        if (success) {
            // A missing purchase bean is recorded with an empty product id.
            AioSubscribePoint.purchaseSuccess(bestBean == null ? "" : bestBean.getProductID());
            Activity currentAct = ActivityManager.getDefault().getCurAct();
            // A popup is shown only on an activity that exists and is neither finishing nor
            // destroyed. Otherwise the success is recorded only in analytics.
            if (currentAct != null && !currentAct.isFinishing() && !currentAct.isDestroyed()) {
                // On the subscription screen, a VIP picture found for the purchased products shows
                // the guide popup and returns. If none is found, the plain success popup is shown.
                if (currentAct instanceof SubscribeActivity) {
                    if (bestBean != null) {
                        ActivityInsertPictureConfigBean bean = VipPictureFinder.findVipPicture(bestBean.getProducts());
                        if (bean != null) {
                            new SubscribeSuccessGuidePopup(currentAct, bean).show();
                            return;
                        }
                    }
                    new SubscribeSuccessPopup(currentAct).show();
                } else {
                    SubscribeSuccessPopup popup = new SubscribeSuccessPopup(currentAct);
                    // On any other screen, the success popup is told that login is not required.
                    popup.setLoginRequired(false);
                    popup.show();
                }
            }
        }
    }
}
