/*
 * Captures List<GoogleProductBean> as a Gson Type so ProductManager.getPayProductList can read its
 * stored list.
 */
package com.jalnoren.plugin.googlepay.core;

import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductManager$1 extends TypeToken<List<GoogleProductBean>> {
    public ProductManager$1() {}
}
