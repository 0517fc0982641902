/*
 * Handles the server's reply to the sub-package update check. Each returned package with a
 * non-empty ident is cached in the manager's serverPackageMap and its numeric ID is saved. Idents
 * the server marks as hidden are collected in the manager's shared hiddenPackageIdents list and
 * removed through WorldGameManager. An ItemRefreshStateEvent is then posted. Failures are only
 * logged.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.CheckUpdateResp;
import com.jalnoren.plugin.base.gamecore.WorldGameManager;
import com.jalnoren.plugin.base.utils.event.ItemRefreshStateEvent;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;

/**
 * @desc : 请求服务端该子包是否要更新
 */
class WorldDataManager$2 extends BaseObserver<CheckUpdateResp> {

    public final WorldDataManager manager;

    public WorldDataManager$2(WorldDataManager worldDataManager) {
        this.manager = worldDataManager;
    }

    @Override
    public final void onData(BaseResponse<CheckUpdateResp> response) {
        // This is the manager's own field, not a fresh list, so idents added here stay in
        // WorldDataManager's hiddenPackageIdents.
        ArrayList arrayList = this.manager.hiddenPackageIdents;
        // A null, unsuccessful or data-less response is logged and ignored, and no manager state
        // changes.
        if (response == null || !response.isSuccess() || response.data == null) {
            L.e("===WorldDataManager====", "当前服务端无正确返回");
            return;
        }
        CheckUpdateResp checkUpdateResp = response.data;
        if (checkUpdateResp.getPackageInfoList() != null && checkUpdateResp.getPackageInfoList().size() > 0) {
            for (CheckUpdateResp.CheckUpdateBean bean : checkUpdateResp.getPackageInfoList()) {
                // Entries without an ident are skipped entirely: they are not cached, their ID is
                // not saved and they are never hidden.
                if (!TextUtils.isEmpty(bean.getPackageIdent())) {
                    this.manager.serverPackageMap.put(bean.getPackageIdent(), bean);
                    WorldDataManager.savePackageId(bean.getPackageID(), bean.getPackageIdent());
                    // Only the exact value 1 hides a package; any other value leaves it visible.
                    if (bean.isHidden() == 1) {
                        L.d("===WorldDataManager====服务端控制子包需要隐藏:" + bean.getPackageIdent());
                        arrayList.add(bean.getPackageIdent());
                    }
                }
            }

            //隐藏需要隐藏的子包
            if (arrayList != null && !arrayList.isEmpty()) {
                L.d("===WorldDataManager====服务端控制子包需要隐藏,共移除" + arrayList.size() + "个子包！");
                WorldGameManager.getInstance().removeGames(arrayList, true);
            }
            // Posted whenever the package list was non-empty, even if nothing was hidden, so
            // listeners see the newly cached server data.
            KidsEventBus.post(new ItemRefreshStateEvent());
        }
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        L.e("===WorldDataManager====", "请求服务端子包更新数据失败！");
    }

    @Override
    public final void onAfter() {
    }
}
