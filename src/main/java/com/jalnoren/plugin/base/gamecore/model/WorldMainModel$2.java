/*
 * Gson type token carrying List<GameClassifyBean>, so cached JSON parses into typed category
 * beans.
 */
package com.jalnoren.plugin.base.gamecore.model;

import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WorldMainModel$2 extends TypeToken<List<GameClassifyBean>> {
}
