/*
 * Captures Map<String, GoogleInAppProductBean> as a Gson Type so ProductManager.getInAppProductMap
 * can read its stored map.
 */
package com.jalnoren.plugin.googlepay.core;

import com.jalnoren.world.business.base.module.googlepay.bean.GoogleInAppProductBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ProductManager$4 extends TypeToken<Map<String, GoogleInAppProductBean>> {
    public ProductManager$4() {}
}
