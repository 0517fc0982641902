/*
 * Groups a subscription Product with its Google and Ru product beans and a selected flag, all held
 * as public mutable fields.
 */
package com.jalnoren.plugin.subscribe.bean;

import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.jalnoren.world.business.base.module.rupay.bean.RuProductBean;
import com.jalnoren.world.business.base.module.subscribe.bean.Product;

public class ProductItem {
    public Product product;
    public GoogleProductBean googleProduct;
    public RuProductBean ruProduct;
    public boolean selected;

    public ProductItem(Product product, GoogleProductBean googleProduct) {
        this.product = product;
        this.googleProduct = googleProduct;
    }

    /**
     * Leaves all three beans null and selected false until they are assigned; ruProduct can only
     * be set by direct assignment.
     */
    public ProductItem() {
    }

}
