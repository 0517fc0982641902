/*
 * Captures the generic type Map<String, BundleGameInfoBean> for Gson, so JSON objects deserialize
 * into that map.
 */
package com.jalnoren.gamecore.download;

import com.jalnoren.plugin.base.gamecore.bean.BundleGameInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BundleGameInfoMapToken extends TypeToken<Map<String, BundleGameInfoBean>> {
}
