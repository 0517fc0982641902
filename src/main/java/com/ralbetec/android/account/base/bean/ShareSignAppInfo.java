/*
 * Serializable wrapper around a list of AppInfo entries, each holding a package name, product name
 * and phone string, with toString methods that render the whole list.
 */
package com.ralbetec.android.account.base.bean;

import java.io.Serializable;
import java.util.List;

public class ShareSignAppInfo implements Serializable {
    private List<AppInfo> shareProducts;

    public List<AppInfo> getShareProducts() {
        return shareProducts;
    }

    public void setShareProducts(List<AppInfo> shareProducts) {
        this.shareProducts = shareProducts;
    }

    @Override
    public String toString() {
        // Concatenating the list calls the list's own toString, which renders each element with
        // AppInfo.toString; a null list prints as null.
        return "ShareSignAppInfo{" +
                "shareProducts='" + shareProducts + '\'' +
                '}';
    }

    /**
     * Must stay Serializable so a ShareSignAppInfo with a non-empty serializable list can itself
     * be serialized.
     */
    public static class AppInfo implements Serializable {
        private String packageName;
        private String phone;
        private String productName;

        public String getPackageName() {
            return packageName;
        }

        public String getPhone() {
            return phone;
        }

        public String getProductName() {
            return productName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        @Override
        public String toString() {
            // Only packageName is wrapped in quotes; productName and phone are printed bare.
            return "ShareSignAppInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", productName=" + productName +
                    ", phone=" + phone +
                    '}';
        }
    }
}
