/*
 * Captures List<GoogleInAppProductBean> as a Gson Type so ProductManager.getInAppProductList can
 * read its stored list.
 */
package com.jalnoren.plugin.googlepay.core;

import com.jalnoren.world.business.base.module.googlepay.bean.GoogleInAppProductBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductManager$3 extends TypeToken<List<GoogleInAppProductBean>> {
    public ProductManager$3() {}
}
