package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;

/** Theme module (/Plugin_Theme/Theme): theme items on home and the theme page. */
public interface ITheme extends IARouteBaseProvider {

    boolean isTheme(LocalGameInfo localGameInfo);

    IWorldModel getWorldModel();

    void gotoThemeMain(Context context, String courseId);
}
