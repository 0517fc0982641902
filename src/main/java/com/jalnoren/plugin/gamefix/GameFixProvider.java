package com.jalnoren.plugin.gamefix;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugins.interfaces.IHotFix;

/**
 * Game patch plugin (/Plugin_GameFix/GameFix), written from its callers (the route tables,
 * ModulePathInfo, HotFixPao, GameActivity): the game asks where the installed 2d patch lives,
 * and a route asks for the patches the server config lists, which PatchManger downloads.
 */
@Route(path = "/Plugin_GameFix/GameFix")
public class GameFixProvider implements IHotFix, IARouteActivityLifecycle {

    @Override
    public void init(Context context) {
    }

    /** The folder of the patch whose MD5 was last kept as valid; "" when none is installed. */
    @Override
    public String getGamePatchPath() {
        String md5 = SpKeyOldConfig.GamePatch2dMd5Config.get();
        return TextUtils.isEmpty(md5) ? "" : PatchManger.patch2dPath + md5;
    }

    @Override
    public void startRequestServiceHotFixInfo() {
        PatchManger.disposeHotFixConfigs();
    }
}
