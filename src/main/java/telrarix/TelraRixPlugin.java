/*
 * Implements ITelraRix as a route-registered provider for a new-game popup. init refreshes
 * configuration on a worker thread, but only when the global popup config list exists and the
 * switch is on. showTelraRix first checks the switch and default-page mode. It then looks for an
 * entry of type 1 in the manager's cached game list and shows NewGamePopup on an
 * AppCompatActivity; if nothing qualifies it resets the manager singleton. isShow reads the
 * popup's static showing flag, and the permission and release calls go to ProviderHooks.
 */
package telrarix;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.plugin.telrarix.core.TelraRixManager;
import com.jalnoren.plugin.telrarix.ui.NewGamePopup;
import com.jalnoren.plugins.interfaces.ITelraRix;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;

import java.util.List;

import app.routing.ProviderHooks;

@Route(path = "/Plugin_TelraRix/TelraRix")
public class TelraRixPlugin implements ITelraRix {

    @Override
    public void init(Context context) {
        // A null config list stops init before the switch is read, so no refresh is scheduled.
        if (ConfigInitHelper.getInstance().getNewPopConfigBeanList() == null) {
            KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】初始化 - 全局配置为空");
            return;
        }
        if (TelraRixManager.getInstance().isNewPopEnabled()) {
            // The refresh runs through executeMore under a named task, off the caller's thread.
            KidsThreadUtil.executeMore(() -> {
                KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】初始化 - 开始");
                TelraRixManager.getInstance().refreshNewGameConfig();
            }, "PluginTelraRix#init");
        } else {
            KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】初始化 - 开关未开启");
        }
    }

    @Override
    public boolean showTelraRix(Context context, String webPageLifecycle) {
        // When no popup qualifies, TelraRixManager.resetInstance is called before returning
        // false.
        boolean isShow = tryShowPopup(context, webPageLifecycle);
        if (!isShow) {
            TelraRixManager.resetInstance();
        }
        return isShow;
    }

    public boolean tryShowPopup(Context context, String webPageLifecycle) {
        // A null context returns false, which makes showTelraRix reset the manager.
        if (context == null) {
            return false;
        }
        if (!TelraRixManager.getInstance().isNewPopEnabled()) {
            KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】开关未开启 - 不显示");
            return false;
        }

        if (WorldDefaultPageManager.get().isDefaultPageModel()) {
            KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】DefaultPage状态 - 不显示");
            return false;
        }

        boolean hasData = false;
        List<BaseGameInfo> list = TelraRixManager.getInstance().getNewGameInfos();
        // A null or empty list skips the scan, leaving hasData false.
        if (list != null && list.size() > 0) {
            for (BaseGameInfo info : list) {
                // Only entries of type 1 can be shown, and the loop stops at the first match.
                if (info.getType() == 1) {
                    hasData = true;
                    break;
                }
            }

            if (!hasData) {
                KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】未找到可显示子包 - 不显示");
            }

            // The result is hasData, so a qualifying list returns true even when the context is
            // not an AppCompatActivity and no popup is created.
            if (hasData && context instanceof AppCompatActivity) {
                KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】显示新品弹窗");
                NewGamePopup popup = new NewGamePopup((AppCompatActivity) context, webPageLifecycle);
                popup.show();
            }
        }
        return hasData;
    }


    @Override
    public boolean isShow(){
        // The flag is static on NewGamePopup, so every plugin instance reports the same state.
        return NewGamePopup.isPopupShowing;
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

}
