package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.game.PluginGame;

import java.util.Map;

/** The game plugin's table, as its @Route annotation names it (GamePao asks /Plugin_Game/Game). */
public class ARouter$$Group$$Plugin_Game implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Plugin_Game/Game", RouteMeta.build(RouteType.PROVIDER, PluginGame.class, "/plugin_game/game", "plugin_game", null, -1, Integer.MIN_VALUE));
  }
}
