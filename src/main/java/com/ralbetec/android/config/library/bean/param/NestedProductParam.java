/*
 * Holds a product ID together with the IBBNetwork to use for it. Instances come only from the two
 * build factories, which refuse a null or empty ID (and, in the two-argument form, a null network)
 * by reporting through IllegalStateReporter and returning null. createEnginePackageInfo copies the
 * stored ID into a ProductInfo.
 */
package com.ralbetec.android.config.library.bean.param;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;

import unnamed.IllegalStateReporter;

public class NestedProductParam {
    private String productID;
    private IBBNetwork network;

    /**
     * 默认构造引擎业务遍布实例参数
     *
     * @param productID 业务ID
     * @return
     */
    public static NestedProductParam build(String productID) {
        if (!TextUtils.isEmpty(productID)) {
            NestedProductParam param = new NestedProductParam();
            param.productID = productID;
            // The one-argument form always binds the instance returned by BBNetwork.getInstance().
            param.network = BBNetwork.getInstance();
            return param;
        } else {
            IllegalStateReporter.report("productIDcan't be null or empty ");
        }
        // Reached only after a failed check, so callers must null-check the result.
        return null;
    }

    /**
     * ProductInfo is a non-static inner class, so each new instance needs an enclosing
     * NestedProductParam, as createEnginePackageInfo supplies.
     */
    public class ProductInfo {

        private String productID;

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }
    }

    public ProductInfo createEnginePackageInfo() {
        ProductInfo info = new ProductInfo();
        info.setProductID(this.productID);

        return info;
    }

    /**
     * 单独设置网络实例构造引擎业务遍布实例参数
     *
     * @param productID 业务ID
     * @param network   网络实例
     * @return
     */
    public static NestedProductParam build(IBBNetwork network, String productID) {
        // TextUtils.isEmpty is true for both null and "", so either value of productID takes the
        // report path.
        if (null != network && !TextUtils.isEmpty(productID)) {
            NestedProductParam param = new NestedProductParam();
            param.productID = productID;
            param.network = network;
            return param;
        } else {
            IllegalStateReporter.report("productID/network实例 can't be null or empty ");
        }
        return null;
    }

    public IBBNetwork getNetwork() {
        return network;
    }

    public String getProductID() {
        return productID;
    }
}
