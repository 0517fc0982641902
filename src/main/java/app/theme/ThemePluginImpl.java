/*
 * Theme plugin registered under an ARouter path. It passes its lifecycle calls to ProviderHooks,
 * decides whether a local game is a theme, and opens the theme main screen for a course.
 */
package app.theme;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.plugin.theme.core.ThemeCourseModel;
import com.jalnoren.plugin.theme.ui.ThemeMainActivity;
import com.jalnoren.plugins.interfaces.ITheme;

/**
 * 主题插件接口
 */
@Route(path = "/Plugin_Theme/Theme")
public class ThemePluginImpl implements ITheme {

    @Override
    public void init(Context context) {
        app.routing.ProviderHooks.initProvider(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        app.routing.ProviderHooks.permissionAgree(this);
    }

    @Override
    public boolean isTheme(LocalGameInfo localGameInfo) {
        // A null or empty key, or a missing game-and-video bean, gives false; otherwise the answer
        // is whether PageEngineDataManager holds theme info for that bean's id.
        if (TextUtils.isEmpty(localGameInfo.key)) {
            return false;
        } else {
            GameAndVideoBean gameAndVideoBean = localGameInfo.getGameAndVideoBean();
            if (gameAndVideoBean == null) {
                return false;
            } else {
                return PageEngineDataManager.getInstance().getThemeInfoMap(gameAndVideoBean.getId()) != null;
            }
        }
    }

    @Override
    public IWorldModel getWorldModel() {
        return ThemeCourseModel.getInstance();
    }

    @Override
    public void gotoThemeMain(Context context, String courseId) {
        ThemeMainActivity.startByCourseId(context, courseId);
    }

    @Override
    public void release() {
        // Passes itself to ProviderHooks, whose release hook is empty.
        app.routing.ProviderHooks.releaseProvider(this);
    }

}
