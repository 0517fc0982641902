/*
 * Captures Map<String, GoogleProductBean> as a Gson Type so ProductManager.getPayProductMap can
 * read its stored map.
 */
package com.jalnoren.plugin.googlepay.core;

import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ProductManager$2 extends TypeToken<Map<String, GoogleProductBean>> {
    public ProductManager$2() {}
}
